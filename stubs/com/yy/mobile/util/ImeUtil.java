// Replacement for the maker's util library: hides the soft keyboard.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImeUtil {
    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideIME(Activity activity) {
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            hideIME(activity, focus != null ? focus : activity.getWindow().getDecorView());
        }
    }

    /** Hides the keyboard that serves view's window. */
    public static void hideIME(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
