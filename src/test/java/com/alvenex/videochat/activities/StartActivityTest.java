/*
 * Robolectric tests of the start screen: the privacy policy opened on first start, the share,
 * rate-us, policy and start buttons, and the back-button dialog. A first start launches the policy
 * page, so most tests drain that intent right after building the activity; the next popped intent
 * then belongs to the click under test. goOffline and addAppFor are package-private statics that
 * SettingActivityTest also uses. They clear the active network and install a handler for an
 * implicit intent.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The store link that the share text ends with and that the rate-us intent opens.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.alvenex.livevideochat";

    /**
     * setup drives the activity through create, start and resume, so work done in those callbacks,
     * such as opening the policy, has already happened when this returns.
     */
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * Clears the active network in the shadow ConnectivityManager, which is enough for the
     * activities here to show the connection toast.
     */
    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void privacyPolicyOpensOnFirstStartOnly() {
        StartActivity first = start();
        Intent policy = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Constants.PRIVACY_POLICY_URL, policy.getDataString());

        // A second activity built in the same test starts nothing, so the first start's record
        // that the policy was shown outlives that activity.
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void privacyPolicyWaitsWhileOffline() {
        goOffline();
        StartActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // Offline, the policy is not opened and stays pending, so a later online start would still
        // show it.
        assertTrue(Constants.shouldShowPrivacyPolicy(activity));
    }

    /** Installs an app whose activity handles the filter, with the default category. */
    static void addAppFor(Context context, IntentFilter filter) throws Exception {
        // Implicit startActivity only resolves activities whose filter has CATEGORY_DEFAULT, so
        // the category is added here, which also changes the caller's filter. The component is
        // named from the first action, for example Handlerandroid.intent.action.SEND, so a second
        // call for the same action reuses that component.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName app = new ComponentName("other.app", "Handler" + filter.getAction(0));
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void shareSendsStoreLinkOrSaysNoApp() throws Exception {
        StartActivity activity = start();
        // Drains the privacy-policy intent from first start, so the share click's result is what
        // comes next.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.ic_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noapp_available), ShadowToast.getTextOfLatestToast());

        addAppFor(activity, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        activity.findViewById(R.id.ic_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked, so any wording before the store link passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateUsAndPolicyOpenPagesOrSayOffline() {
        StartActivity activity = start();
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.ic_rateus).performClick();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ic_privacypolicy).performClick();
        assertEquals(Constants.PRIVACY_POLICY_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        // After going offline, neither click starts anything, and the latest toast is the
        // connection message.
        goOffline();
        activity.findViewById(R.id.ic_rateus).performClick();
        activity.findViewById(R.id.ic_privacypolicy).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensAgeScreenWithoutAdAndCloses() {
        StartActivity activity = start();
        shadowOf(activity).getNextStartedActivity();
        // The ad container starts with no children; nothing is added to it on this screen.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.linearAds)).getChildCount());
        activity.findViewById(R.id.ic_start).performClick();
        assertEquals(AgeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starting the age screen also finishes the start screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToRateOrQuit() {
        StartActivity activity = start();
        shadowOf(activity).getNextStartedActivity();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the rate choice. The main looper is idled because dialog button
        // clicks reach their listener through a posted message.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Thank you for your Rating", ShadowToast.getTextOfLatestToast());

        // The same dialog's positive button is the quit choice and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
