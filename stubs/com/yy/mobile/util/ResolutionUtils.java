// Replacement for the maker's util library: screen unit conversions and the screen size in pixels.
package com.yy.mobile.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ResolutionUtils {

    /** dp to pixels for the context's screen density: 50 dp at 320 dpi (xhdpi) gives 100 px. */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /** Pixels to dp: 100 px at 320 dpi gives 50 dp. */
    public static float convertPixelsToDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
