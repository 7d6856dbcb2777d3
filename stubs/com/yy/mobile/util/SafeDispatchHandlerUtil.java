// Replacement for the maker's util library: runs a task on the main thread.
package com.yy.mobile.util;

import android.os.Looper;

public class SafeDispatchHandlerUtil {
    private static SafeDispatchHandler sMain;

    public static synchronized void runOnMainThread(Runnable task) {
        if (sMain == null) {
            sMain = new SafeDispatchHandler(Looper.getMainLooper());
        }
        sMain.post(task);
    }
}
