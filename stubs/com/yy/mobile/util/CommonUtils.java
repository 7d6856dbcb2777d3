// Replacement for the maker's util library: common helpers (date formats).
package com.yy.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    /**
     * A new formatter for the pattern on each call, so callers on different threads never share
     * one (SimpleDateFormat is not thread-safe).
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
