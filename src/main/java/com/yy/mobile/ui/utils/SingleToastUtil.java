package com.yy.mobile.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

/**
 * Shows one toast at a time: a new toast replaces the one still showing.
 */
public class SingleToastUtil {

    private static Toast sToast;

    public static void showToast(String text) {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
