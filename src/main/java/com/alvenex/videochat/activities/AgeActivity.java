/*
 * Shows the age screen and uses two preloaded interstitials to gate the move to LoginActivity.
 * Both ads start loading in onCreate. On submit, the Facebook ad is used if it has loaded and is
 * shown after a 1.5 second progress dialog. Otherwise the GreedyGame ad is shown if it has loaded.
 * If neither is ready, LoginActivity opens straight away. Closing either ad also opens
 * LoginActivity and finishes this screen, so every path forward ends there. Back returns to
 * StartActivity instead. On each resume the base class fills the native ad container.
 */
package com.alvenex.videochat.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

public class AgeActivity extends BaseAdActivity {

    InterstitialAd interstitialAd;
    GGInterstitialAd greedyGameAd;
    LinearLayout adsContainer;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. StartActivity is then started
        // explicitly, so back leads there instead of to whatever lies below in the task.
        super.onBackPressed();
        startActivity(new Intent(AgeActivity.this, StartActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        adsContainer = findViewById(R.id.linearAds);

        // Loading starts right away, so the ad has the whole time the user spends on this screen
        // to become ready before submit checks isAdLoaded.
        interstitialAd = new InterstitialAd(this, Constants.ageFacebookInterstitialId);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The flow continues after a Facebook ad only through this
                                // callback. Without it the user would be left on the age screen
                                // once the ad closes.
                                Intent intent=new Intent(AgeActivity.this,LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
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
                        })
                        .withCacheFlags(CacheFlag.ALL)
                        .build());

        greedyGameAd = new GGInterstitialAd(this,"float-5546");
        greedyGameAd.loadAd(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // This does for GreedyGame what onInterstitialDismissed does for the Facebook ad:
                // closing the ad moves on to login.
                startActivity(new Intent(AgeActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        findViewById(R.id.age_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Facebook is checked first, so GreedyGame is used only when the Facebook ad is
                // missing or not yet loaded.
                if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                    final ProgressDialog pd = new ProgressDialog(AgeActivity.this);
                    pd.setMessage("Showing Ads..");
                    // The dialog cannot be cancelled, so the user cannot act during the wait. Only
                    // the delayed runnable dismisses it, just before the ad is shown.
                    pd.setCancelable(false);
                    pd.show();

                    // 1500 ms pass between the progress message appearing and the interstitial
                    // opening.
                    int delay = 1500;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            interstitialAd.show();
                        }
                    }, delay);
                }
                else if(greedyGameAd.isAdLoaded()) {
                    greedyGameAd.show();
                }
                else {
                    // This is the fallback when no ad is ready, so submit always leads somewhere
                    // even when both loads failed.
                    startActivity(new Intent(AgeActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad's resources when the screen goes away.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the base class is asked to fill the native ad container again
        // each time the screen returns to the foreground.
        showNativeAd(adsContainer, this);
    }


}
