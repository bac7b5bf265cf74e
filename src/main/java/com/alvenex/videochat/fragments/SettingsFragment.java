/*
 * Inflates the preferences XML resource into this framework PreferenceFragment, after
 * super.onCreate has set up the preference manager it needs.
 */
package com.alvenex.videochat.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.alvenex.livevideochat.R;

/**
 * Shows the video preferences (the start bitrate).
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
