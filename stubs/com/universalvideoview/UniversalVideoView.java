/* Stand-in for UniversalVideoView (com.universalvideoview), a library that is not served: the platform
 * VideoView plays, and this adds the callback interface and the stop call that the app uses. */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void l(MediaPlayer mediaPlayer);

        void u(MediaPlayer mediaPlayer);

        void v(MediaPlayer mediaPlayer);

        void w(MediaPlayer mediaPlayer);

        void onScaleChange(boolean isFullscreen);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform VideoView reports through its own listeners, so the callback is not called. */
    public void setVideoViewCallback(VideoViewCallback callback) {
    }

    /** Stops playback. */
    public void S() {
        stopPlayback();
    }
}
