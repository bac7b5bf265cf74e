/*
 * Single, lazily created holder of the private "qb" SharedPreferences file, read through one
 * generic getter.
 */
package com.alvenex.videochat.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvenex.videochat.core.QbApplication;

import java.util.Map;

/**
 * App SharedPreferences manager, based on singleton pattern
 */
public class PrefsManager {
    private static PrefsManager instance;
    private SharedPreferences preferences;

    private PrefsManager() {
        // The instance is also set here. getInstance is synchronized, so at most one instance is
        // created even when threads race.
        instance = this;
        preferences = QbApplication.getInstance().getSharedPreferences("qb", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defValue) {
        Map<String, ?> values = preferences.getAll();
        T t = (T) values.get(key);
        if (t != null) {
            return t;
        } else {
            return defValue;
        }
    }

}
