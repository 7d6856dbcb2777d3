package com.yy.mobile.ui.utils;

import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

/**
 * Small screen helpers.
 */
public class MiscUtils {

    /** Whether this is an all-screen phone: the long side is more than 1.86 times the short one (taller than 16.7:9). */
    public static boolean isFullScreen() {
        DisplayMetrics dm = BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics();
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // 1080 by 2340 gives 2.17, which is true; 1080 by 1920 gives 1.78. A zero short side gives
        // false.
        return shortSide > 0 && longSide / shortSide > 1.86f;
    }
}
