// Replacement for the maker's core library: performance-monitor switches, kept in CommonPref.
package com.yymobile.core.performancemonitor;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

public class PerformanceMonitorSwitchController {

    private static final String TAG = "PerformanceMonitorSwitchController";
    /** CommonPref key of the automatic drawable recycling switch; off unless set. */
    private static final String KEY_AUTO_RECYCLE_DRAWABLE = "PERF_AUTO_RECYCLE_DRAWABLE_SWITCH";

    private static volatile boolean startupFinished = false;

    /** Marks the app's start as over. */
    public static void onStartupFinished() {
        if (!startupFinished) {
            startupFinished = true;
            MLog.info(TAG, "startup finished");
        }
    }

    public static boolean isAutoRecycleDrawableSwitchOn() {
        return CommonPref.instance().getBoolean(KEY_AUTO_RECYCLE_DRAWABLE, false);
    }
}
