/*
 * Writes single key-value pairs into the preference file named by Constants.PREFS_NAME, the file
 * the other screens read; each save opens its own editor and applies it, which updates memory at
 * once and writes to disk in the background.
 */
package com.alvenex.videochat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvenex.videochat.utils.Constants;

/**
 * Stores the session values (device id, login state) in the app's preferences.
 */
public class SessionUtils {

    public static final String DEVICE_ID_KEY = "device_id";
    public static final String LOGIN_STATE_KEY = "login_state";

    private static SharedPreferences.Editor editor(Context context) {
        return context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    public static void saveString(String key, String value, Context context) {
        editor(context).putString(key, value).apply();
    }

    public static void saveBoolean(String key, boolean value, Context context) {
        editor(context).putBoolean(key, value).apply();
    }
}
