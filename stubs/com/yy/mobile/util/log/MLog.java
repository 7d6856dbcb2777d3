// Replacement for the maker's log library: formats each line and writes it to Logcat (stdout under Robolectric).
package com.yy.mobile.util.log;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return String.valueOf(tag);
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public static void verbose(Object tag, String fmt, Object... args) {
        Log.v(tag(tag), format(fmt, args));
    }

    public static void debug(Object tag, String fmt, Object... args) {
        Log.d(tag(tag), format(fmt, args));
    }

    public static void info(Object tag, String fmt, Object... args) {
        Log.i(tag(tag), format(fmt, args));
    }

    public static void warn(Object tag, String fmt, Object... args) {
        Log.w(tag(tag), format(fmt, args));
    }

    public static void error(Object tag, String fmt, Object... args) {
        Log.e(tag(tag), format(fmt, args));
    }

    public static void error(Object tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    public static void error(Object tag, String msg, Throwable t) {
        Log.e(tag(tag), msg, t);
    }

    public static boolean isLogLevelAboveDebug() {
        return false;
    }

    public static boolean isLogLevelAboveVerbose() {
        return false;
    }
}
