/* Stand-in for UniversalVideoView (com.universalvideoview), a library that is not served: the platform
 * VideoView plays and stops, and this adds the callback interface that the app uses. */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onScaleChange(boolean isFullscreen);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The platform VideoView reports through its own listeners, so the callback is not called. */
    public void setVideoViewCallback(VideoViewCallback callback) {
    }
}
