/*
 * Builds its row as a vertical layout holding the standard preference view with a SeekBar below
 * it, tagged with the platform progress id so onBindView can find it again. Binding loads the
 * persisted int into the bar, and user drags write it back through the change listener.
 */
package com.alvenex.videochat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference with a SeekBar under its title; the bar's value is persisted as an int.
 * android:max sets the bar's maximum and android:defaultValue its first value.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final int max;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read straight from the XML attributes in the Android namespace; with no android:max the
        // bar ends at 100.
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default arrives as text, so "300" becomes 300 here; onSetInitialValue then persists
        // it.
        return Integer.parseInt(a.getString(index));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (!restorePersistedValue) {
            persistInt((Integer) defaultValue);
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setId(android.R.id.progress);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(android.R.id.progress);
        // Detached first so setMax and setProgress below do not call onProgressChanged with the
        // stored value.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(max);
        // Falls back to 0 when nothing has been persisted yet.
        seekBar.setProgress(getPersistedInt(0));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count, and the value is stored only if the change listener accepts it.
        if (fromUser && callChangeListener(progress)) {
            persistInt(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
