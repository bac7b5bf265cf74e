/*
 * Checks the search screen: the rules dialog on the first start, the delayed hand-over to the call
 * screen, the offline path, and the terms and back links. The first test relies on the stored
 * alert flag still holding its default, while the second clears it with setAlertShown before
 * starting.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.util.SessionUtils;
import com.alvenex.videochat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void rulesDialogOnFirstStartThenSearchOpensTheCall() {
        SearchActivity activity = search();
        // With the stored flag at its default of true, the first tap shows the rules dialog
        // instead of searching.
        activity.startLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.alertdialog_content), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.accept_process), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting stores the flag as false, then swaps the start row for the search text and
        // loading indicator.
        assertFalse(Constants.shouldShowAlert(activity));
        assertEquals(View.VISIBLE, activity.searchText.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        assertEquals(View.GONE, activity.startLayout.getVisibility());
        // The call opens after exactly two seconds of looper time: nothing at 1900 ms, the call
        // screen at 2000 ms, with the start row shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LocalVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
    }

    @Test
    public void laterStartsSkipTheDialogAndOfflineGivesNoCall() {
        SearchActivity activity = search();
        // Clearing the flag skips the dialog, so the tap goes straight to the search.
        Constants.setAlertShown(activity, false);
        StartActivityTest.goOffline();
        activity.startLayout.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // After the full two seconds offline, no call opens and a toast asks to check the
        // connection instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsAndBackOpenTheirScreens() {
        SearchActivity activity = search();
        activity.findViewById(R.id.tvTermsCondition).performClick();
        assertEquals(TermsAndConditionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        // Back stores the login state as true, which the default of false here tells apart from an
        // unset key, then opens StartActivity.
        assertTrue(activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(SessionUtils.LOGIN_STATE_KEY, false));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
