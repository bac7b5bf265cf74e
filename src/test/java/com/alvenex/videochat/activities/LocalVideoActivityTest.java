/*
 * Exercises the call screen: caller name and letter icon, the running duration counter, clip
 * playback through the VideoView, the hang-up button, the report dialog, the mic and camera
 * toggles, and the early exit when no clip is set. Each test builds a fresh activity, and
 * Constants.videoUrl, a static shared with the app, is restored after every test so a changed URL
 * cannot leak into the next one.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;
import com.github.ivbaranov.mli.MaterialLetterIcon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    private final String videoUrl = Constants.videoUrl;

    @After
    public void restoreVideoUrl() {
        Constants.videoUrl = videoUrl;
    }

    private LocalVideoActivity call() {
        return Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
    }

    @Test
    public void callShowsCallerCountsAndPlaysTheClipOverHttps() throws Exception {
        Constants.videoUrl = "http://clips.test/call.mp4";
        LocalVideoActivity activity = call();
        String name = activity.callerNameText.getText().toString();
        // The caller name is seven lowercase letters, and the letter icon shows its first letter
        // upper-cased, so "gabriel" would give "G".
        assertTrue(name.matches("[a-z]{7}"));
        assertEquals(name.substring(0, 1).toUpperCase(), ((MaterialLetterIcon) activity.findViewById(R.id.profileimage)).getLetter());

        // Polls up to 50 times, sleeping 100 ms and draining the main looper, until the counter
        // reads two seconds.
        for (int i = 0; i < 50 && !"00:02".contentEquals(activity.callDurationText.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("00:02", activity.callDurationText.getText().toString());
        // 65 seconds is one minute and five seconds, with minutes and seconds each padded to two
        // digits.
        assertEquals("01:05", activity.formatDuration(65));

        ShadowVideoView video = shadowOf(activity.videoView);
        // The clip was set with its http scheme swapped for https.
        assertEquals("https://clips.test/call.mp4", video.getVideoURIString());
        // Preparation and completion are fired by hand through the listeners the shadow stored,
        // since no media actually loads.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(activity.getString(R.string.text_status_connected), activity.connectionStatusText.getText().toString());
        assertTrue(activity.videoView.isPlaying());

        video.getOnCompletionListener().onCompletion(null);
        assertFalse(activity.videoView.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hangUpEndsTheCall() {
        LocalVideoActivity activity = call();
        activity.findViewById(R.id.button_hangup_call).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportOffersTwoReasonsThatEndTheCallOrCancel() {
        LocalVideoActivity activity = call();
        activity.reportFab.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView reasons = dialog.getListView();
        // Two report reasons; cancelling keeps the call, while choosing the second reason ends it.
        assertEquals(2, reasons.getAdapter().getCount());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.reportFab.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void micAndVideoButtonsToggle() {
        LocalVideoActivity activity = call();
        View mic = activity.findViewById(R.id.fab_switch_audio);
        mic.performClick();
        assertTrue(activity.micMuted);
        mic.performClick();
        assertFalse(activity.micMuted);

        View video = activity.findViewById(R.id.fab_switch_video);
        // The block layout starts hidden and each video tap flips it, as each mic tap flips
        // micMuted.
        assertEquals(View.GONE, activity.videoBlockLayout.getVisibility());
        video.performClick();
        assertEquals(View.VISIBLE, activity.videoBlockLayout.getVisibility());
        video.performClick();
        assertEquals(View.GONE, activity.videoBlockLayout.getVisibility());
    }

    @Test
    public void noVideoUrlClosesAtOnce() {
        // An empty URL makes setup finish the activity at once.
        Constants.videoUrl = "";
        assertTrue(call().isFinishing());
    }
}
