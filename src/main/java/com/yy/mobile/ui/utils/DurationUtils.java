package com.yy.mobile.ui.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class DurationUtils {
    /** Seconds as "mm:ss" (minutes go past 59). */
    public static String intToDurationString(int seconds) {
        // 125 gives "02:05"; 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
