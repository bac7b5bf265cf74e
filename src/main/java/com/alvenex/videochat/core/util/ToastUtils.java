/*
 * Shows long toasts through the application context from QbApplication. It needs no activity, but
 * it does need the application to have been created.
 */
package com.alvenex.videochat.core.util;

import android.widget.Toast;

import com.alvenex.videochat.core.QbApplication;

public class ToastUtils {

    public static void showLongToast(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    private static Toast makeToast(String text, int length) {
        return Toast.makeText(QbApplication.getInstance(), text, length);
    }


    private static void showToast(String text, int length) {
        Toast toast = makeToast(text, length);
        toast.show();
    }
}
