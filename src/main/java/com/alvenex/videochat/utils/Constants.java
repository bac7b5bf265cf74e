/*
 * Holds process-wide mutable settings and small helpers that screens call with their own Context.
 * Persistent flags sit in one private preference file, PREFS_NAME, which SessionUtils also writes
 * to. The ad ids, cached native ads and ad counter are plain static fields, so a change made by
 * one screen is seen everywhere until the process ends. The flag helpers come in pairs: a
 * should-show check reads a flag with a default, and a companion method writes it.
 */
package com.alvenex.videochat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * App settings: preference keys, ad settings and the cached native ads, and the network, intent,
 * privacy policy and rules-dialog checks the screens share.
 */
public class Constants {

    public static final String PREFS_NAME = "videochat_prefs";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_USERNAME = "username";
    /**
     * Set only by openPrivacyPolicy, once the view intent for the policy page has been started.
     */
    private static final String KEY_PRIVACY_POLICY_SHOWN = "privacy_policy_shown";
    private static final String KEY_SHOW_ALERT = "show_alert";

    public static boolean adsEnabled = true;
    /** "admob" or "facebook" */
    public static String adNetwork = "admob";
    public static String admobBannerId = "YOUR_ADMOB_BANNER_ID";
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String admobNativeAdId = "YOUR_ADMOB_NATIVE_ID";
    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_ID";
    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_ID";
    public static String ageFacebookInterstitialId = "YOUR_FACEBOOK_AGE_INTERSTITIAL_ID";
    public static String facebookNativeAdId = "YOUR_FACEBOOK_NATIVE_ID";
    public static final String FACEBOOK_NATIVE_BANNER_ID = "YOUR_FACEBOOK_NATIVE_BANNER_ID";

    /** Native ads cached across screens by BaseAdActivity. */
    public static UnifiedNativeAd admobNativeAd;
    public static Ad facebookNativeAd;
    public static int adCounter = 0;

    /** The clip the call screen plays. */
    public static String videoUrl = "http://videochat.example.com/videos/call.mp4";
    public static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID";
    public static final String PRIVACY_POLICY_URL = "https://videochat.example.com/privacy-policy.html";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns false when no network is active, because getActiveNetworkInfo then gives null, and
     * also when a network exists but is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True if at least one activity resolves the intent, so callers can check before startActivity
     * would throw ActivityNotFoundException.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Ads depend on connectivity alone in this check.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean shouldShowPrivacyPolicy(Context context) {
        return !prefs(context).getBoolean(KEY_PRIVACY_POLICY_SHOWN, false);
    }

    public static void openPrivacyPolicy(Context context) {
        // The flag is written only after startActivity returns, so if nothing handles the link the
        // thrown exception leaves it unset and the policy is offered again.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
        prefs(context).edit().putBoolean(KEY_PRIVACY_POLICY_SHOWN, true).apply();
    }

    public static boolean shouldShowAlert(Context context) {
        // Defaults to true, so the rules dialog shows until setAlertShown stores false.
        return prefs(context).getBoolean(KEY_SHOW_ALERT, true);
    }

    public static void setAlertShown(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_ALERT, show).apply();
    }
}
