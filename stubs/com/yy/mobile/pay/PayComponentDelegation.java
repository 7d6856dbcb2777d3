// Stand-in for the host's billing component: the recharge dialog is the host's (a request is counted and logged);
// its quick-pay dialog shows the balance it is given; nothing is paid.
package com.yy.mobile.pay;

import android.app.Activity;
import android.app.AlertDialog;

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

    public void showPayDialog(Activity activity, int balance, boolean balanceTipDialog) {
        new AlertDialog.Builder(activity)
                .setTitle(balanceTipDialog ? "余额不足" : "充值")
                .setMessage("余额: " + balance)
                .setNegativeButton("取消", null)
                .show();
    }
}
