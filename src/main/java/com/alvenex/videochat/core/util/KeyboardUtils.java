/*
 * Hides the soft keyboard for the window that holds the given EditText. The input method service
 * comes from QbApplication's instance, so this needs the application to have been created.
 */
package com.alvenex.videochat.core.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alvenex.videochat.core.QbApplication;

public class KeyboardUtils {

    public static void hideKeyboard(EditText editText) {
        InputMethodManager systemService =
                (InputMethodManager) QbApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (systemService != null) {
            systemService.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
