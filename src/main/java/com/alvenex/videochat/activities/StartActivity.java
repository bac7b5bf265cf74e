/*
 * Home screen: on create it may open the privacy policy, requests a GreedyGame interstitial, and
 * wires the share, rate, privacy and start buttons. The start button shows the interstitial when
 * it has loaded, and AgeActivity opens once the ad closes; otherwise AgeActivity opens at once.
 * Either way this screen finishes. Back opens a thank-you dialog with rate and quit choices
 * instead of leaving. Every resume passes adContainer to showNativeAd from BaseAdActivity.
 */
package com.alvenex.videochat.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.utils.Constants;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

public class StartActivity extends BaseAdActivity {

    /**
     * Static entry point that SplashActivity uses to open this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        context.startActivity(intent);
    }

    /**
     * Dismissed in onDestroy when set, so the dialog is not left attached to a destroyed window.
     */
    ProgressDialog progressDialog;

    /**
     * Passed to showNativeAd on each resume.
     */
    LinearLayout adContainer;

    AlertDialog.Builder alertDialogBuilder;
    GGInterstitialAd greedyGameInterstitial;

    @Override
    public void onBackPressed() {
        // Replaces the default back action: the screen closes only through the QUIT button.
        alertDialogBuilder = new AlertDialog.Builder(this, -3);
        alertDialogBuilder.setTitle("Thank You");
        alertDialogBuilder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        // The negative button holds the rating action: it opens the store page for this package
        // and thanks the user, or shows a toast when offline.
        alertDialogBuilder.setNegativeButton("RATE US", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Constants.isNetworkAvailable(StartActivity.this)) {
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    Toast.makeText(StartActivity.this, "Thank you for your Rating", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(StartActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialogBuilder.setPositiveButton("QUIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialogBuilder.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        adContainer = findViewById(R.id.linearAds);

        // Constants.shouldShowPrivacyPolicy decides; the policy then opens only with a connection,
        // and otherwise a toast explains why.
        if (Constants.shouldShowPrivacyPolicy(this)) {
            if (Constants.isNetworkAvailable(this)) {
                Constants.openPrivacyPolicy(this);
            } else {
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // Requested at create time so it may be ready by the time the start button is pressed.
        greedyGameInterstitial = new GGInterstitialAd(this, "YOUR_GREEDYGAME_INTERSTITIAL_UNIT_ID");

        greedyGameInterstitial.loadAd(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                // A failed load is only logged; isAdLoaded then stays false and the start button
                // opens AgeActivity directly.
                Log.d("GGADS", "Ad Load Failed "+cause);
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            @Override
            public void onAdClosed() {
                // The ad path reaches AgeActivity only here, after the user closes the ad, and
                // then finishes this screen like the direct path.
                startActivity(new Intent(StartActivity.this, AgeActivity.class));
                finish();
                Log.d("GGADS", "Ad Closed");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }
        });

        findViewById(R.id.ic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Same message as the settings share: two text resources around the app name,
                // followed by the store URL for this package.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharetext1) + " " + getString(R.string.app_name) + getString(R.string.sharetext2) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // Checked first because startActivity throws when no app handles the intent.
                if (Constants.isIntentAvailable(StartActivity.this, sendIntent))
                    startActivity(sendIntent);
                else
                    Toast.makeText(StartActivity.this, getString(R.string.noapp_available), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.ic_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(StartActivity.this)) {
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else
                    Toast.makeText(StartActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.ic_privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.isNetworkAvailable(StartActivity.this)) {
                    Constants.openPrivacyPolicy(StartActivity.this);
                } else
                    Toast.makeText(StartActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.ic_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no ad is loaded the ad step is skipped and AgeActivity opens at once. Either
                // way, this screen finishes once AgeActivity starts.
                if (greedyGameInterstitial.isAdLoaded()) {
                    greedyGameInterstitial.show();
                } else {
                    startActivity(new Intent(StartActivity.this, AgeActivity.class));
                    finish();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so the call repeats each time the screen
        // comes back to the front.
        showNativeAd(adContainer, this);
    }
}
