package com.yy.mobile.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

/**
 * Shows one toast at a time: a new toast replaces the one still showing.
 */
public class SingleToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, int textRes) {
        // The context only resolves the string; the toast itself uses the app context.
        showToast(context.getString(textRes));
    }

    public static void showToast(String text) {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        showToast(context, text, 2000);
    }

    /** Shown for about durationMs: Android has a short (2 s) and a long (3.5 s) toast. */
    public static void showToast(Context context, String text, long durationMs) {
        if (sToast != null) {
            // Cancelling the previous toast keeps toasts from queuing behind each other.
            sToast.cancel();
        }
        // More than 2000 ms gives the long toast; 2000 or less gives the short one.
        sToast = Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
    }
}
