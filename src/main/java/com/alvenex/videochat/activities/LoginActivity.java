/*
 * Collects a nickname and gender, checks camera, phone-state and microphone permissions, saves the
 * choices and opens the search screen, often after an interstitial ad. onCreate binds the views,
 * stores the device id and starts loading interstitials and a banner. Tapping start disables the
 * button, goes through the permission check to startSearch, which validates input and network and
 * then hands off to showAdThenNavigate. That method leaves for SearchActivity either directly or
 * from an ad's close callback, and each exit calls SearchActivity.launchSearch and then finish.
 * Each failure path re-enables startLayout, and the gender field written by the two selector
 * methods is read when preferences are saved.
 */
package com.alvenex.videochat.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.App;
import com.alvenex.videochat.core.util.KeyboardUtils;
import com.alvenex.videochat.util.SessionUtils;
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
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseAdActivity {


    LinearLayout maleLayout;
    ImageView maleImage;

    RadioButton maleRadio;

    LinearLayout femaleLayout;
    ImageView femaleImage;

    RadioButton femaleRadio;

    /**
     * Looked up in onCreate right after initViews; both banner loaders add their ad views to it,
     * so they must run after that lookup.
     */
    LinearLayout adsContainer;
    // 1 = male, 0 = female
    int gender = 1;
    LinearLayout startLayout;
    AVLoadingIndicatorView loadingIndicator;
    RelativeLayout userContainer;
    private EditText usernameInput;
    /**
     * Set once in initViews from the secure ANDROID_ID and also stored through SessionUtils under
     * DEVICE_ID_KEY.
     */
    private String deviceId;

    // Ads related variables
    com.google.android.gms.ads.AdView adMobBanner;
    /**
     * Created and loaded in onCreate whatever network is selected; showAdThenNavigate shows it
     * only when adNetwork is admob and it reports loaded.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AdView facebookBanner;
    /**
     * Created only when ads are on, the device is online and adNetwork is facebook, so it may stay
     * null; its dismiss listener does the navigation.
     */
    InterstitialAd facebookInterstitial;
    /**
     * Created in onCreate before any click can run, so showAdThenNavigate calls isAdLoaded on it
     * without a null check; its onAdClosed listener navigates.
     */
    GGInterstitialAd greedyGameInterstitial;

    /**
     * Returns true only if camera, phone-state and audio are all granted. Otherwise it asks for
     * just the missing ones under request code 30 and returns false, and the answer arrives in
     * onRequestPermissionsResult, whose grantResults follow that shorter list. For example, if
     * only audio is missing, one permission is requested and grantResults has length 1.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int recordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 30);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets gender to 0 for the next saveUserPreferences call, keeps the two radios exclusive by
     * hand, and shows the pressed-female and unpressed-male drawables. Both version branches pick
     * the same drawable and differ only in the setter called.
     */
    private void selectFemale() {
        femaleRadio.setChecked(true);
        maleRadio.setChecked(false);
        gender = 0;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            maleImage.setBackgroundDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.manunpress));
        } else {
            maleImage.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.manunpress));
        }
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            femaleImage.setBackgroundDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.womanpress));
        } else {
            femaleImage.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.womanpress));
        }

    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(usernameInput);
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the activity_login
     * layout.
     */
    @SuppressLint("HardwareIds")
    private void initViews() {
        loadingIndicator = findViewById(R.id.stylishProgress);
        userContainer = findViewById(R.id.userContainer);
        usernameInput = findViewById(R.id.username);
        startLayout = findViewById(R.id.linearStart);
        // The click handler disables start at once, and each failing path re-enables it, so a
        // second tap cannot begin another request while one is pending.
        startLayout.setClickable(true);
        maleLayout = findViewById(R.id.linermale);
        maleImage = findViewById(R.id.maleimgview);
        maleRadio = findViewById(R.id.maleradio);
        femaleLayout = findViewById(R.id.linerfemale);
        femaleImage = findViewById(R.id.femaleimgview);
        femaleRadio = findViewById(R.id.femaleradio);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SessionUtils.saveString(SessionUtils.DEVICE_ID_KEY, deviceId, this);

        // The row and its radio call the same selector, so a tap on either one updates gender and
        // both images the same way.
        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });

        maleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });

        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });

        femaleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startSearch, onRequestPermissionsResult and onActivityResult turn clicking back
                // on when their path fails.
                startLayout.setClickable(false);
                // Runtime permissions are requested only from Marshmallow on
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkAndRequestPermissions()) {
                    // When permissions are missing nothing more happens here; startSearch is
                    // reached from onRequestPermissionsResult after the user answers.
                    startSearch();
                }
            }
        });
        findViewById(R.id.imgMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SettingActivity.class));
            }
        });

        final TextView termsCondition = findViewById(R.id.tvTermsCondition);

        termsCondition.setText("By using this video chat you agree with our rules. Rules violators will be banned. Try to keep your face visible in camera frame.");

        termsCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, TermsAndConditionActivity.class));
            }
        });
    }

    /**
     * Mirror of selectFemale: sets gender to 1, the field's default, and shows the pressed-male
     * and unpressed-female drawables.
     */
    private void selectMale() {
        maleRadio.setChecked(true);
        femaleRadio.setChecked(false);
        gender = 1;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            maleImage.setBackgroundDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.manpress));
        } else {
            maleImage.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.manpress));
        }
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            femaleImage.setBackgroundDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.womanunpress));
        } else {
            femaleImage.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.womanunpress));
        }

    }

    /**
     * Picks one of three exits. When online with ads on, admob shows a loaded AdMob interstitial,
     * while facebook shows a loaded Facebook interstitial after a 1500 ms progress dialog or else
     * a loaded GreedyGame one. A shown ad returns early and navigation then comes from that ad's
     * close callback. Every other case, such as ads off or nothing loaded, launches search and
     * finishes at once; for example, admob with the ad not yet loaded falls through to the direct
     * launch.
     */
    private void showAdThenNavigate() {
        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            if (Constants.adNetwork.equals("admob")) {
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    // On this branch the screen is left only from the listener's onAdClosed()
                    // callback, not from the return below.
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            SearchActivity.launchSearch(LoginActivity.this, false);
                            finish();
                        }
                    });
                    return;
                }
            } else if (Constants.adNetwork.equals("facebook")) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {

                    // The dialog cannot be cancelled and is dismissed in the delayed runnable just
                    // before show(); closing the ad then fires onInterstitialDismissed, which
                    // navigates.
                    final ProgressDialog dialog = new ProgressDialog(LoginActivity.this);
                    dialog.setMessage("Showing Ads..");
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            facebookInterstitial.show();
                        }
                    }, 1500);
                    return;
                } else if (greedyGameInterstitial.isAdLoaded()) {
                    greedyGameInterstitial.show();
                    return;
                }
            }
        }
        SearchActivity.launchSearch(this, false);
        finish();
    }

    // Save user login information
    public static void saveUserPreferences(Context context, int gender, String username) {
        // Falls back to the application instance when no context is given, so callers may pass
        // null. apply() writes the gender int and the username string to the PREFS_NAME file in
        // one asynchronous commit.
        if (context == null) {
            context = App.getInstance2();
        }
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(Constants.KEY_GENDER, gender).putString(Constants.KEY_USERNAME, username).apply();
    }

    /**
     * Loads AdMob banner if internet available
     */
    void loadAdMobBanner() {
        // When offline nothing is created and adMobBanner stays null, which the lifecycle methods
        // check. Its only caller is the Facebook banner's error callback.
        if (Constants.isNetworkAvailable(this)) {
            adMobBanner = new com.google.android.gms.ads.AdView(this);
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
            adMobBanner.setAdUnitId(Constants.admobBannerId);

            AdRequest adRequest = new AdRequest.Builder().build();
            // Added to adsContainer before loading, so adsContainer must already be set.
            adsContainer.addView(adMobBanner);
            adMobBanner.loadAd(adRequest);
        }
    }


    /**
     * Loads facebook banner if network connected
     */
    void loadFacebookBanner() {
        // Also skipped when offline, which leaves facebookBanner null.
        if (Constants.isNetworkAvailable(this)) {
            facebookBanner = new AdView(this, Constants.facebookBannerId, AdSize.RECTANGLE_HEIGHT_250);
            adsContainer.addView(facebookBanner);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook banner error makes loadAdMobBanner add an AdMob medium rectangle
                    // to the same container.
                    loadAdMobBanner();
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

            AdView.AdViewLoadConfig loadAdConfig = facebookBanner.buildLoadAdConfig().withAdListener(adListener).build();
            facebookBanner.loadAd(loadAdConfig);
        }
    }

    // Validates the username, saves it and moves on to the search screen
    void startSearch() {
        // An empty or whitespace-only name stops here with a dialog and re-enables start; for
        // example "   " trims to "" and is rejected. Being offline is handled the same way.
        // Otherwise the form is hidden behind the loader, the keyboard closed, the trimmed name
        // and gender saved, and control passed to showAdThenNavigate.
        if (usernameInput.getText().toString().trim().equals("")) {
            startLayout.setClickable(true);
            App.getInstance2().showDialog(this, "Username Required", "Please enter username or nickname to meet the strangers.");
        } else {
            if (!Constants.isNetworkAvailable(this)){
                startLayout.setClickable(true);
                App.getInstance2().showDialog(this, "Internet Requires!", "Internet requires to get connected..");
                return;
            }
            userContainer.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.VISIBLE);
            hideKeyboard();
            // Saved before any ad is shown, so the choice persists whichever exit
            // showAdThenNavigate takes.
            saveUserPreferences(this, gender, usernameInput.getText().toString().trim());
            showAdThenNavigate();
        }
    }

    /**
     * Loads Facebook interstitial ad
     */
    void loadFacebookInterstitial() {
        // Replaces facebookInterstitial and starts loading with all cache flags. Only
        // onInterstitialDismissed acts, launching search and finishing, and this is how the
        // facebook branch of showAdThenNavigate leaves the screen. Load errors are ignored, so
        // isAdLoaded stays false and the other exits apply.
        facebookInterstitial = new InterstitialAd(this, Constants.facebookInterstitialId);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                SearchActivity.launchSearch(LoginActivity.this, false);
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
        }).withCacheFlags(CacheFlag.ALL).build();
        facebookInterstitial.loadAd(loadAdConfig);
    }

    /**
     * Loads AdMob's interstitial ad
     */
    void loadAdMobInterstitial() {
        // No listener is set at load time; showAdThenNavigate attaches the one that navigates on
        // close, right after show().
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(Constants.admobInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Acts only on result code 1002 with a login_result extra; when it is false, the form comes
     * back, the loader hides and start is re-enabled so the user can retry. Other result codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002) {
            boolean isSuccess = data.getBooleanExtra("login_result", false);
            if (!isSuccess) {
                userContainer.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.GONE);
                startLayout.setClickable(true);
                App.getInstance2().showDialog(this, "Something went wrong!", "Please try again to get connected");
            }
        }
    }

    /**
     * Back replaces this screen with AgeActivity instead of returning to whatever lies below it in
     * the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(LoginActivity.this, AgeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters: the no-title feature must be requested before super.onCreate and
     * setContentView, and views must be bound before the adsContainer-dependent banner loading.
     * The GreedyGame and AdMob interstitials are requested here every time, the Facebook one only
     * when ads are on, the device is online and the network is facebook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Marks the session as not logged in while this form is shown; SearchActivity's back
        // handler sets the flag to true again.
        SessionUtils.saveBoolean(SessionUtils.LOGIN_STATE_KEY, false, this);
        initViews();

        adsContainer = findViewById(R.id.linearAds);
        // Initialize GG
        greedyGameInterstitial = new GGInterstitialAd(LoginActivity.this, "GREEDYGAME_LOGIN_UNIT_ID");
        // Its onAdClosed is the exit for the GreedyGame branch of showAdThenNavigate.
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
                SearchActivity.launchSearch(LoginActivity.this, false);
                finish();
            }
        });
        // Initialize and load facebook interstitial
        if (Constants.isNetworkAvailable(this) && Constants.adsEnabled) {
            if (!Constants.adNetwork.equals("admob")) {
                if (Constants.adNetwork.equals("facebook")) {
                    // Failures are caught and printed so onCreate continues to the AdMob
                    // interstitial and the banner.
                    try {
                        loadFacebookInterstitial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Initialize admob interstitial as well
        try {
            loadAdMobInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the banner chain, Facebook first with AdMob on error; it needs adsContainer set
        // above.
        loadFacebookBanner();
    }

    /**
     * Each ad object is null-checked because starting offline or with a non-facebook network
     * leaves it unset.
     */
    @Override
    public void onDestroy() {
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    /**
     * Of the ads, only the AdMob banner is paused here and resumed in onResume.
     */
    @Override
    protected void onPause() {
        if (adMobBanner != null) {
            adMobBanner.pause();
        }
        super.onPause();
    }

    /**
     * Handles only request code 30 from checkAndRequestPermissions. It checks as many results as
     * came back, up to three, since only missing permissions were asked for: all granted goes on
     * to startSearch and returns, and any denial shows the permission dialog. For example, with
     * camera and audio requested, {GRANTED, DENIED} takes the length-2 branch and shows the
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 30) {
            if (grantResults.length > 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startSearch();
                    return;
                } else {
                    App.getInstance2().showDialog(LoginActivity.this, getString(R.string.permission_title), getString(R.string.permission_message));
                }
            } else if (grantResults.length > 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startSearch();
                    return;
                } else {
                    App.getInstance2().showDialog(LoginActivity.this, getString(R.string.permission_title), getString(R.string.permission_message));
                }
            } else if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startSearch();
                    return;
                } else {
                    App.getInstance2().showDialog(LoginActivity.this, getString(R.string.permission_title), getString(R.string.permission_message));
                }
            }
            // Reached after a denial or an empty result, so the user can tap start again.
            startLayout.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adMobBanner != null) {
            adMobBanner.resume();
        }
    }
}
