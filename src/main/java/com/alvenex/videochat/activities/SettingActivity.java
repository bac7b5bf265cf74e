/*
 * Shows a settings menu that opens the video settings screen, shares the app, opens the store
 * page, another apps page or the privacy policy, and shows ads when they are on. With a network
 * and Constants.adsEnabled, onCreate requests the AdMob interstitial, and also the Facebook
 * interstitial but only when adNetwork is "facebook". It then loads a Facebook banner and attaches
 * the interstitial listeners. A failed Facebook banner or interstitial falls back to its AdMob
 * counterpart. Every menu row goes through the single onClick, and the lifecycle methods pause,
 * resume and release whichever ad objects were created.
 */
package com.alvenex.videochat.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Menu rows; each one is wired to this activity's onClick at the end of onCreate.
     */
    TextView videoSettingsView, shareAppView, rateUsView, moreAppsView, privacyPolicyView;
    /**
     * Holds the banner views: a Facebook banner is added first and, if it fails, an AdMob banner
     * is added next to it.
     */
    LinearLayout adContainer;

    /**
     * Facebook banner created in loadFacebookBanner; it stays null when onCreate skips the ads.
     */
    AdView bannerAdView;

    /**
     * Set only when adNetwork is "facebook", so it is null under any other value.
     */
    InterstitialAd facebookInterstitial;
    /**
     * Created only through the Facebook banner's onError fallback, which is why onPause, onResume
     * and onDestroy check it for null.
     */
    com.google.android.gms.ads.AdView admobBannerView;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Attaches listeners to the interstitial chosen by Constants.adNetwork; the Facebook one takes
     * its listener only through a load, so it is loaded again here. Both branches use fields set in
     * onCreate, so this must run after loadAdmobInterstitial and, for "facebook", after
     * loadFacebookInterstitial.
     */
    private void loadInterstitialAd() {
        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            // Under "admob" the ad was already requested in loadAdmobInterstitial; this listener
            // shows it as soon as that load completes.
            if (Constants.adNetwork.equals("admob")) {
                admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        admobInterstitial.show();
                    }
                });
            } else if (Constants.adNetwork.equals("facebook")) {
                // This second loadAd call carries the listener, whose callbacks decide between
                // showing this ad and switching to AdMob.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fallback: when the Facebook interstitial fails, the AdMob interstitial
                        // that onCreate also requested is shown once it loads.
                        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                admobInterstitial.show();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(final Ad ad) {
                        // A non-cancelable "Showing Ads.." dialog stays up for 1500 ms before the
                        // interstitial, so the user cannot dismiss it in between.
                        final ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
                        progressDialog.setMessage("Showing Ads..");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed first so it is not left over the
                                // interstitial.
                                progressDialog.dismiss();
                                facebookInterstitial.show();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());
            }
        }
    }

    void loadAdmobBanner() {
        // Called only from the Facebook banner's onError; the network is checked again because it
        // may have dropped since onCreate.
        if (Constants.isNetworkAvailable(this)) {
            admobBannerView = new com.google.android.gms.ads.AdView(this);
            // Medium rectangle, matching the 250-high Facebook rectangle it stands in for in the
            // same container.
            admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            admobBannerView.setAdUnitId(Constants.admobBannerId);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The view is added before loadAd so the ad appears in place once it arrives.
            adContainer.addView(admobBannerView);
            admobBannerView.loadAd(adRequest);
        }
    }

    /**
     * Runs for any adNetwork value once onCreate's checks pass: the Facebook banner is tried first
     * and AdMob serves as the fallback.
     */
    void loadFacebookBanner() {
        if (Constants.isNetworkAvailable(this)) {
            bannerAdView = new AdView(this, Constants.facebookBannerId, AdSize.RECTANGLE_HEIGHT_250);
            adContainer.addView(bannerAdView);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On any Facebook banner error the container also receives an AdMob banner, so
                    // it can then hold two views.
                    loadAdmobBanner();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig().withAdListener(adListener).build();
            bannerAdView.loadAd(loadAdConfig);
        }
    }

    /**
     * There is no network check here, because its only caller in onCreate has already checked the
     * network and adsEnabled. CacheFlag.ALL preloads every creative asset before onAdLoaded.
     */
    void loadFacebookInterstitial() {
        facebookInterstitial = new InterstitialAd(this, Constants.facebookInterstitialId);
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withCacheFlags(CacheFlag.ALL).build());
    }

    /**
     * Created whenever ads are enabled, whatever adNetwork says, because the Facebook error path
     * also uses admobInterstitial.
     */
    void loadAdmobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(Constants.admobInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling so that this screen closes.
        finish();
    }

    @Override
    public void onClick(View v) {
        // A failing row sets a toast here; it is shown once after the switch and stays null when
        // the action started.
        Toast toast = null;

        switch (v.getId()) {
            // The toolbar up-arrow id, handled the same as the system back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.textVideoSettings:
                VideoSettingsActivity.launch(this);
                break;
            case R.id.textShareApp:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message is sharetext1, a space, the app name, sharetext2 and the store URL
                // ending in getPackageName().
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext1) + " " + getString(R.string.app_name) + getString(R.string.sharetext2) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // startActivity throws when no app handles the intent, so availability is checked
                // first and a toast is used instead.
                if (Constants.isIntentAvailable(this, sendIntent))
                    startActivity(sendIntent);
                else
                    toast = Toast.makeText(this, getString(R.string.noapp_available), Toast.LENGTH_SHORT);
                break;
            case R.id.textRateUs:
                // The store page needs a connection; without one only a toast is shown.
                if (Constants.isNetworkAvailable(SettingActivity.this)) {
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else
                    toast = Toast.makeText(SettingActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                break;
            case R.id.textMoreApps:
                if (Constants.isNetworkAvailable(SettingActivity.this)) {
                    // Opened only when there is a connection and an app can handle the VIEW
                    // intent; each failure has its own toast.
                    String url = Constants.MORE_APPS_URL;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (Constants.isIntentAvailable(this, i))
                        startActivity(i);
                    else
                        toast = Toast.makeText(this, getString(R.string.noapp_available), Toast.LENGTH_SHORT);
                } else
                    toast = Toast.makeText(SettingActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                break;
            case R.id.textPrivacyPolicy:
                // The privacy policy needs a connection; without one the same connection toast is
                // shown.
                if (Constants.isNetworkAvailable(this)) {
                    Constants.openPrivacyPolicy(this);
                } else
                    toast = Toast.makeText(SettingActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT);
                break;
        }

        if (toast != null)
            toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView; the fullscreen flag hides the
        // status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Looked up before the ad calls below, because loadFacebookBanner adds its view to it
        // right away.
        adContainer = findViewById(R.id.linearAds);

        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            // True only when adNetwork equals "facebook"; a failure here is printed and the
            // remaining ad steps still run.
            if (!Constants.adNetwork.equals("admob") && Constants.adNetwork.equals("facebook")) {
                try {
                    loadFacebookInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Order matters: loadInterstitialAd uses admobInterstitial and, under "facebook",
            // facebookInterstitial, so both are created before it runs.
            loadAdmobInterstitial();
            loadFacebookBanner();
            loadInterstitialAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(getString(R.string.settings));
        // The navigation icon also goes through onBackPressed, so it closes the screen the same
        // way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoSettingsView = findViewById(R.id.textVideoSettings);
        shareAppView = findViewById(R.id.textShareApp);
        rateUsView = findViewById(R.id.textRateUs);
        moreAppsView = findViewById(R.id.textMoreApps);
        privacyPolicyView = findViewById(R.id.textPrivacyPolicy);

        videoSettingsView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        rateUsView.setOnClickListener(this);
        moreAppsView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Each ad object exists only on some paths, so each is null-checked before destroy;
        // super.onDestroy runs last.
        if (admobBannerView != null) {
            admobBannerView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner is paused and resumed; the Facebook objects get no such calls
        // here.
        if (admobBannerView != null)
            admobBannerView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (admobBannerView != null)
            admobBannerView.resume();
    }
}
