// Stand-in for the host's fragment API: the login dialog (sign-in stand-in: it counts the dialogs asked for; the
// host or a test logs in).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseFragmentApi {
    private final AtomicInteger loginDialogs = new AtomicInteger();

    public void showLoginDialog(Activity activity) {
        MLog.info("BaseFragmentApi", "login dialog #%d on %s", loginDialogs.incrementAndGet(), activity);
    }

    public int getLoginDialogCount() {
        return loginDialogs.get();
    }
}
