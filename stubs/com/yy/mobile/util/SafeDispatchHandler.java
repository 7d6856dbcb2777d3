// Replacement for the maker's util library: a Handler that logs, instead of throwing, what its messages throw.
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {

    private static final String TAG = "SafeDispatchHandler";

    /** On the main thread. */
    public SafeDispatchHandler() {
        super(Looper.getMainLooper());
    }

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable t) {
            MLog.error(TAG, "dispatchMessage what=" + msg.what + " failed", t);
        }
    }
}
