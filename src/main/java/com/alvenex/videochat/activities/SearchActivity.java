/*
 * Hosts the waiting step between the login form and the call screen. onCreate loads a GreedyGame
 * interstitial whose close callback opens LocalVideoActivity, registers this activity on the App
 * instance and through ReceiverUtils, and clears the login-state flag. Start taps may first pass a
 * rules dialog before the timed search runs. Back clears the App reference, sets the login flag to
 * true and returns to the start screen.
 */
package com.alvenex.videochat.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.App;
import com.alvenex.videochat.naughtbroadcastreceiver.utils.ReceiverUtils;
import com.alvenex.videochat.receiver.callback.ReceiverCallback;
import com.alvenex.videochat.util.SessionUtils;
import com.alvenex.videochat.utils.Constants;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Waiting screen before a call. Tapping start shows a 2-second searching state, then opens
 * the call (LocalVideoActivity) either directly or after an interstitial closes.
 */
public class SearchActivity extends BaseAdActivity implements ReceiverCallback {
    public AVLoadingIndicatorView loadingIndicator;
    public TextView searchText;
    public LinearLayout startLayout;
    LinearLayout adsContainer;
    /**
     * Created in onCreate before any click can reach startCall, which reads it without a null
     * check.
     */
    GGInterstitialAd greedyGameInterstitial;

    /* Show searching progress bar */
    private void showSearching() {
        // Start is hidden during the delay so the search cannot be started twice. After 2000 ms
        // the runnable calls startCall and then restores the idle layout, so the layout is reset
        // even when an ad is shown.
        searchText.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        startLayout.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startCall();
                searchText.setVisibility(View.INVISIBLE);
                loadingIndicator.setVisibility(View.INVISIBLE);
                startLayout.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * Shows the interstitial if one is loaded, otherwise launches the call activity
     */
    private void startCall() {
        // When offline nothing opens and only a toast appears; the user can tap start again.
        if (Constants.isNetworkAvailable(this)) {

            // When an ad is loaded, the call is started later from the onAdClosed() callback
            // set in onCreate, not here.
            if (greedyGameInterstitial.isAdLoaded()) {
                greedyGameInterstitial.show();
            } else
                startActivity(new Intent(this, LocalVideoActivity.class));
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /* Read the call extra */
    private void readCallExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getBoolean("isRunForCall");
        }
    }

    /* Initialize views and assign event listeners */
    private void initViews() {
        startLayout = findViewById(R.id.linearStart);
        loadingIndicator = findViewById(R.id.stylishProgress);
        searchText = findViewById(R.id.tvSearch);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // shouldShowAlert decides whether the rules dialog comes before the search;
                // accepting the dialog calls setAlertShown with false and then starts searching.
                if (Constants.shouldShowAlert(SearchActivity.this)) {
                    showAlertDialog();
                } else {
                    showSearching();
                }
            }
        });

        final TextView termsCondition = findViewById(R.id.tvTermsCondition);
        termsCondition.setText("By using this video chat you agree with our rules. Rules violators will be banned. Try to keep your face visible in camera frame.");

        termsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchActivity.this, TermsAndConditionActivity.class));
            }
        });
    }

    /**
     * Launches search activity with passing the call flag
     *
     * @param context    - Context used to start the activity
     * @param isRunForCall - Flag true for run for call
     */
    public static void launchSearch(Context context, boolean isRunForCall) {
        // NEW_TASK lets callers pass a non-activity context, and REORDER_TO_FRONT brings an
        // existing SearchActivity forward instead of stacking another one, which then gets the
        // extra through onNewIntent.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isRunForCall", isRunForCall);
        context.startActivity(intent);
    }

    private void returnToStart() {
        StartActivity.launch(this);
        finish();
    }

    void showAlertDialog() {

        // The dialog cannot be cancelled and has only a positive button, so the user must accept
        // it to go on.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getResources().getString(com.wang.avi.R.string.app_name));
        adb.setMessage(getResources().getString(R.string.alertdialog_content));
        adb.setIcon(R.drawable.ic_report_uer);
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.accept_process), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Constants.setAlertShown(SearchActivity.this, false);
                showSearching();
            }
        });
        adb.show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void onBackPressed() {
        // Clears the App reference set in onCreate and sets the login flag to true before going to
        // StartActivity.
        App.getInstance2().searchActivity = null;
        SessionUtils.saveBoolean(SessionUtils.LOGIN_STATE_KEY, true, this);
        returnToStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate so the display stays on while
        // waiting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        greedyGameInterstitial = new GGInterstitialAd(SearchActivity.this, "GREEDYGAME_SEARCH_UNIT_ID");
        greedyGameInterstitial.loadAd(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Opens the call without finishing, so this screen stays beneath it.
                startActivity(new Intent(SearchActivity.this, LocalVideoActivity.class));
            }
        });

        adsContainer = findViewById(R.id.linearAds);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // App keeps this reference until onBackPressed clears it.
        App.getInstance2().searchActivity = this;
        readCallExtra();
        showRoomTitle();
        initViews();
        ReceiverUtils.register(this);
        SessionUtils.saveBoolean(SessionUtils.LOGIN_STATE_KEY, false, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            intent.getExtras().getBoolean("isRunForCall");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("logout", "onResume");
        // A native ad is requested into adsContainer through the base class on every resume.
        showNativeAd(adsContainer, this);
    }
}
