// Stand-in for the host's billing component: the recharge dialog is the host's; a request is counted and logged, and
// nothing is paid.
package com.yy.mobile.pay;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

public class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();
    private int payDialogRequests;

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public void showPayDialog(Activity activity) {
        payDialogRequests++;
        MLog.info("PayComponentDelegation", "recharge dialog requested (%d) on %s", payDialogRequests, activity);
    }
}
