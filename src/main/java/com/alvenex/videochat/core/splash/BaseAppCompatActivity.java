package com.alvenex.videochat.core.splash;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: keeps the support action bar, which is null when the theme has none.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
    }

    public void setScreenTitle(String title) {
        if (actionBar != null) actionBar.setTitle(title);
    }
}
