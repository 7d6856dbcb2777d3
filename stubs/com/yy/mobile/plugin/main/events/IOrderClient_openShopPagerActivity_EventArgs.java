// Replacement for the host's bus events: asks the shop module to open its page.
package com.yy.mobile.plugin.main.events;

import android.app.Activity;

public class IOrderClient_openShopPagerActivity_EventArgs {
    public final Activity activity;
    public final String uid;

    public IOrderClient_openShopPagerActivity_EventArgs(Activity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }
}
