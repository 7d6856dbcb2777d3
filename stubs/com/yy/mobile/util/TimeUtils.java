// Replacement for the maker's util library: the clock.
package com.yy.mobile.util;

public class TimeUtils {
    /** Now in whole seconds. */
    public static long curSec() {
        return System.currentTimeMillis() / 1000;
    }
}
