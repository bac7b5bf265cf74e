/*
 * Robolectric tests of the settings screen and the terms screen. Each test builds an activity
 * through setup, clicks views or the toolbar's up button, then checks the started intent, the
 * latest toast or whether the activity is finishing. The click helper turns each click into a
 * short action-plus-data string, and the tests borrow the offline and app-installing helpers of
 * StartActivityTest. One test changes the static Constants.adNetwork and restores it afterwards,
 * because every other test shares that value.
 */
package com.alvenex.videochat.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Must match the activity's offline toast text exactly; StartActivityTest asserts the same
     * literal.
     */
    private static final String OFFLINE = "Please check your internet connection";

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Clicks the view, then pops the next started intent and reduces it to its action and data
     * joined by a space, or null when nothing started. An intent with no data keeps the word null
     * through string concatenation, so a share gives "android.intent.action.SEND null".
     */
    private static String click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getAction() + " " + started.getDataString();
    }

    /**
     * Package-private so VideoSettingsActivityTest can reuse it. The up arrow is an ImageButton
     * child of the toolbar, so every ImageButton child is clicked instead of looking the arrow up
     * by id.
     */
    static void clickUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    @Test
    public void toolbarTitledWithUpArrowThatGoesBack() {
        SettingActivity activity = settings();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.settings), toolbar.getTitle().toString());
        clickUp(toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entriesOpenTheirPagesOrExplainWhyNot() throws Exception {
        SettingActivity activity = settings();
        activity.findViewById(R.id.textVideoSettings).performClick();
        // The video settings entry starts an explicit intent, so the check is on the component's
        // class name rather than on action and data.
        assertEquals(VideoSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no app able to take ACTION_SEND text/plain, the share starts nothing and toasts
        // noapp_available. Once addAppFor installs such a handler, the same click starts the
        // share.
        assertNull(click(activity, R.id.textShareApp));
        assertEquals(activity.getString(R.string.noapp_available), ShadowToast.getTextOfLatestToast());
        StartActivityTest.addAppFor(activity, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        assertEquals(Intent.ACTION_SEND + " null", click(activity, R.id.textShareApp));

        // Rate us and the privacy policy start their view intents with no handler installed. More
        // apps, below, needs an https browser to be present before it starts.
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.alvenex.livevideochat",
                click(activity, R.id.textRateUs));
        assertEquals(Intent.ACTION_VIEW + " " + Constants.PRIVACY_POLICY_URL, click(activity, R.id.textPrivacyPolicy));
        assertNull(click(activity, R.id.textMoreApps));
        assertEquals(activity.getString(R.string.noapp_available), ShadowToast.getTextOfLatestToast());
        // addAppFor adds the default category to this filter; the https scheme is what lets the
        // more-apps link resolve.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        StartActivityTest.addAppFor(activity, browser);
        assertEquals(Intent.ACTION_VIEW + " " + Constants.MORE_APPS_URL, click(activity, R.id.textMoreApps));
    }

    @Test
    public void offlineEntriesShowTheConnectionToast() {
        SettingActivity activity = settings();
        StartActivityTest.goOffline();
        // All three entries give the same toast text, so the toast is reset before each click;
        // otherwise a toast left by the previous entry would pass the check.
        for (int id : new int[]{R.id.textRateUs, R.id.textMoreApps, R.id.textPrivacyPolicy}) {
            ShadowToast.reset();
            assertNull(click(activity, id));
            assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void facebookInterstitialWithNoFillFallsBackToAdMob() throws Exception {
        // The static network choice is set before the activity is built and put back to admob in
        // finally, so later tests never inherit facebook, even when an assertion fails.
        Constants.adNetwork = "facebook";
        try {
            SettingActivity activity = settings();
            // The listener is read from a private field by reflection. A non-null value shows the
            // activity attached one to its AdMob interstitial while Facebook was the chosen
            // network, whose interstitial load reports no fill at once.
            Field listener = com.google.android.gms.ads.InterstitialAd.class.getDeclaredField("listener");
            listener.setAccessible(true);
            assertNotNull(listener.get(activity.admobInterstitial));
        } finally {
            Constants.adNetwork = "admob";
        }
    }

    @Test
    public void termsShowTheBundledPageUnderATitledToolbar() {
        TermsAndConditionActivity activity = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The terms page is loaded from the app's bundled assets, so network state plays no part
        // here.
        assertEquals("file:///android_asset/termsandcondition.html", shadowOf(webView).getLastLoadedUrl());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.terms_and_condition), toolbar.getTitle().toString());
        clickUp(toolbar);
        assertTrue(activity.isFinishing());
    }
}
