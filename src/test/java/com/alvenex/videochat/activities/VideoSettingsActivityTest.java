/*
 * Robolectric tests of the video settings screen, whose preference fragment holds a bitrate seek
 * bar stored under KEY. The helpers reach the framework PreferenceFragment in the container and
 * its SharedPreferences. They also write a value and then run the main looper, so the activity's
 * reaction to the change has happened before the assertions. The tests check the toolbar, the
 * value the seek bar stores, and a range check that applies only while the activity is resumed.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.view.SeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsActivityTest {

    private static final String KEY = "startbitratevalue_preference";

    private static PreferenceFragment fragment(VideoSettingsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static SharedPreferences prefs(VideoSettingsActivity activity) {
        return fragment(activity).getPreferenceScreen().getSharedPreferences();
    }

    /**
     * commit writes synchronously; idling the main looper then runs any work posted in response,
     * such as the reset and its toast.
     */
    private static void store(VideoSettingsActivity activity, int value) {
        prefs(activity).edit().putInt(KEY, value).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seekBarStoresTheBitrateUnderATitledToolbar() {
        VideoSettingsActivity activity = Robolectric.buildActivity(VideoSettingsActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.video_settings), toolbar.getTitle().toString());

        // The ListView only creates its rows once it is measured and laid out, so without this the
        // seek bar would not be found; 480 by 800 is just a size large enough to hold the rows.
        ListView list = fragment(activity).getView().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        SeekBar seekBar = list.findViewById(android.R.id.progress);
        assertEquals(1000, seekBar.getProgress());
        // The change listener is called directly with fromUser true, in place of a drag, and the
        // value reaches the preferences at once.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
        assertEquals(1500, prefs(activity).getInt(KEY, 0));

        SettingActivityTest.clickUp(toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bitrateOutsideOneTo2000IsResetWhileTheScreenShows() {
        ActivityController<VideoSettingsActivity> controller = Robolectric.buildActivity(VideoSettingsActivity.class).setup();
        VideoSettingsActivity activity = controller.get();
        Preference preference = fragment(activity).findPreference(KEY);
        assertTrue(preference instanceof SeekBarPreference);

        store(activity, 1500);
        assertEquals(1500, prefs(activity).getInt(KEY, 0));
        assertNull(ShadowToast.getTextOfLatestToast());

        // 2500 is above the 2000 limit, so a max_value toast shows and both the stored value and
        // the summary go back to 1000.
        store(activity, 2500);
        assertEquals(activity.getString(R.string.max_value), ShadowToast.getTextOfLatestToast());
        assertEquals(1000, prefs(activity).getInt(KEY, 0));
        assertEquals("1000", preference.getSummary().toString());

        ShadowToast.reset();
        // 0 is also out of range and is reset to 1000, but without a toast, so only the upper
        // bound warns.
        store(activity, 0);
        assertEquals(1000, prefs(activity).getInt(KEY, 0));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once the activity is paused, an out-of-range value stays stored, so the check runs only
        // while the screen is resumed.
        controller.pause();
        store(activity, 2500);
        assertEquals(2500, prefs(activity).getInt(KEY, 0));
    }
}
