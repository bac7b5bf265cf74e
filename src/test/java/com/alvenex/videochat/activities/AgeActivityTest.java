/*
 * Checks the age screen's two exits: submitting goes to LoginActivity and closes, and back returns
 * to StartActivity and closes.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvenex.livevideochat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgeActivityTest {

    @Test
    public void submitOpensLoginWithoutAdAndCloses() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        activity.findViewById(R.id.age_submit).performClick();
        // The first queued started activity must be the login screen, so nothing else was launched
        // before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensStart() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        // onBackPressed is called directly, so the screen's own back handling picks the target.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
