/*
 * Base splash screen that hides the action bar and shows the splash layout. When a subclass calls
 * scheduleNavigation, its navigateNext runs two seconds later, but only if the activity has not
 * been destroyed by then.
 */
package com.alvenex.videochat.core.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.alvenex.livevideochat.R;

public abstract class BaseSplashActivity extends BaseAppCompatActivity {

    /**
     * Static, so it is shared by every splash instance. The removeCallbacksAndMessages(null) in
     * onDestroy clears all pending posts on it, not just this instance's.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void navigateNext();

    protected void scheduleNavigation() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) navigateNext();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView, or the
        // request is rejected.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_splash);
    }
}
