/*
 * Splash screen that styles its title, sets up the GreedyGame SDK and, after a short wait on a
 * background thread, calls scheduleNavigation from BaseSplashActivity; navigateNext opens
 * StartActivity. For request code 1, permission results either schedule navigation again when all
 * four are granted or ask for them again.
 */
package com.alvenex.videochat.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvenex.livevideochat.R;
import com.alvenex.videochat.core.splash.BaseSplashActivity;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;

public class SplashActivity extends BaseSplashActivity {

    /**
     * While true the wait counter grows; clearing it ends the wait loop at its next check.
     */
    protected boolean shouldWait = true;
    /**
     * Wait limit in milliseconds; with 100 ms steps the default of 2000 allows 20 sleeps.
     */
    protected int timeoutMillis = 2000; /*Adjustable*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TextView textView = findViewById(R.id.textvideochat);
        // Three string resources, each in its own font span, joined by single spaces.
        textView.setText(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.friend) + "</font> <font color='#ffffff'>" + getString(R.string.video) + "</font> " + "<font color='#ffffff'>" + getString(R.string.chat) + "</font>"));

        AppConfig appConfig = new AppConfig.Builder(SplashActivity.this).withAppId("YOUR_GREEDYGAME_APP_ID").build();
        // Done here so the SDK is set up before StartActivity, the next screen, builds its
        // GreedyGame interstitial.
        GreedyGameAds.initWith(appConfig, null);
        // Waits up to timeoutMillis (counting only while shouldWait is set), then navigates on
        new Thread() {
            @Override
            public void run() {
                try {
                    int wait = 0;
                    while (shouldWait && (wait < timeoutMillis)) {
                        Thread.sleep(100);
                        // Time counts only while shouldWait holds, so clearing the flag during a
                        // sleep adds nothing.
                        if (shouldWait)
                            wait += 100;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finally {
                    // Placed in finally so navigation is scheduled even when the sleep is
                    // interrupted; this call runs on the worker thread, not the UI thread.
                    scheduleNavigation();
                }
            }
        }.start();


    }

    @Override
    protected void navigateNext(){
        // finish takes the splash off the back stack, so pressing back on StartActivity does not
        // return here.
        StartActivity.launch(SplashActivity.this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // All four must be granted; an empty or shorter result array counts as a refusal.
                if (grantResults.length == 4 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED) && (grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
                    scheduleNavigation();
                } else {
                    // The same four permissions are requested again with code 1 while the system
                    // would still ask for one of them, so a permission denied for good ends it.
                    String[] openedPermissions = new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                            Manifest.permission.RECORD_AUDIO};
                    for (String permission : openedPermissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(openedPermissions, 1);
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                // Other request codes are left to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
