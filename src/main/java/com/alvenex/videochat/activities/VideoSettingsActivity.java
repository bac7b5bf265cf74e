/*
 * Hosts SettingsFragment for video preferences and keeps the start bitrate in range: a value of 0
 * or above 2000 is reset to the default from resources. onCreate loads at most one banner into
 * adContainer, from AdMob or Facebook depending on Constants.adNetwork, and the lifecycle methods
 * pause, resume and release it. The change listener is registered in onResume and removed in
 * onPause, so edits are handled only while this screen is in front.
 */
package com.alvenex.videochat.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.core.util.ToastUtils;
import com.alvenex.videochat.fragments.SettingsFragment;
import com.alvenex.videochat.utils.Constants;
import com.alvenex.videochat.view.SeekBarPreference;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class VideoSettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SettingsFragment settingsFragment;
    /**
     * Preference key of the start bitrate; it is read in onCreate, before onResume registers the
     * listener that compares against it.
     */
    private String startBitrateKey;
    LinearLayout adContainer;

    AdView admobBannerView;

    NativeBannerAd nativeBannerAd;

    /**
     * Writes the default from pref_startbitratevalue_default back under startBitrateKey, then
     * refreshes the value the preference displays.
     */
    private void resetBitrate(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int startBitrate = Integer.parseInt(getString(R.string.pref_startbitratevalue_default));
        editor.putInt(startBitrateKey, startBitrate);
        // This write fires onSharedPreferenceChanged again for the same key; that second call
        // leaves the value alone as long as the default lies between 1 and 2000.
        editor.apply();

        updateSummary(sharedPreferences, startBitrateKey);
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Picks the display by preference type: text preferences get their text set, seek bars show
     * the stored int as summary, and any other type shows the stored string.
     */
    private void updateSummary(SharedPreferences sharedPreferences, String key) {
        Preference updatedPref = settingsFragment.findPreference(key);
        if (updatedPref instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) updatedPref;
            editTextPreference.setText(sharedPreferences.getString(key, ""));
        } else if (updatedPref instanceof SeekBarPreference) {
            // For example, a stored 1000 is shown as the summary "1000", and a missing key shows
            // "0".
            updatedPref.setSummary(String.valueOf(sharedPreferences.getInt(key, 0)));
        } else {
            updatedPref.setSummary(sharedPreferences.getString(key, ""));
        }
    }


    void loadAdmobBanner() {
        if (Constants.isNetworkAvailable(this)) {
            // A banner is added only to an empty container, so a repeated call never stacks a
            // second one.
            if (adContainer.getChildCount() <= 0) {
                admobBannerView = new AdView(this);
                // LARGE_BANNER here, unlike the medium rectangle used on the main settings screen.
                admobBannerView.setAdSize(AdSize.LARGE_BANNER);
                admobBannerView.setAdUnitId(Constants.admobBannerId);

                AdRequest adRequest = new AdRequest.Builder().build();

                adContainer.addView(admobBannerView);
                admobBannerView.loadAd(adRequest);
            }
        }
    }

    void loadFacebookNativeBanner() {
        if (Constants.isNetworkAvailable(this)) {
            // Unlike the main settings screen, a failure here is only logged and does not fall
            // back to AdMob.
            nativeBannerAd = new NativeBannerAd(this, Constants.FACEBOOK_NATIVE_BANNER_ID);

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Error", adError.getErrorMessage() + "==" + adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The view is built with the HEIGHT_100 template and added only after the ad
                    // has loaded.
                    View adView = NativeBannerAdView.render(VideoSettingsActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                    adContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

            };

            // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_settings);

        adContainer = findViewById(R.id.linearAds);

        // Only one network's banner is tried, chosen by adNetwork; any other value loads no ad.
        // Failures are printed and do not stop the rest of onCreate.
        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            if (Constants.adNetwork.equals("admob")) {
                try {
                    loadAdmobBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Constants.adNetwork.equals("facebook")) {
                try {
                    loadFacebookNativeBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Replaces whatever sits in R.id.container; this is the platform FragmentManager, matching
        // the android.preference classes used here.
        settingsFragment = new SettingsFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.container, settingsFragment)
                .commit();

        // used for reset bitrate value
        startBitrateKey = getString(R.string.pref_startbitratevalue_key);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(getString(R.string.video_settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onDestroy() {
        // admobBannerView is set only under the "admob" network and nativeBannerAd only under
        // "facebook", so both are null-checked before destroy.
        if (admobBannerView != null) {
            admobBannerView.destroy();
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (admobBannerView != null) {
            admobBannerView.pause();
        }
        super.onPause();
        // Unregistered after super.onPause, pairing with the registration in onResume.
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (admobBannerView != null) {
            admobBannerView.resume();
        }
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; only the start bitrate is checked.
        if (key.equals(startBitrateKey)) {
            int startBitrate = sharedPreferences.getInt(startBitrateKey,
                    Integer.parseInt(getString(R.string.pref_startbitratevalue_default)));
            // For example, 2500 shows the max_value toast and resets, 0 resets silently, and 1500
            // is kept.
            if (startBitrate == 0 || startBitrate > 2000) {
                // A zero value is reset silently; only too large values are reported
                if (startBitrate != 0) {
                    ToastUtils.showLongToast(getString(R.string.max_value));
                }
                resetBitrate(sharedPreferences);
            }
        }
    }
}
