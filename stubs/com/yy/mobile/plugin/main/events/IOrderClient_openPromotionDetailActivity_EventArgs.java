// Replacement for the host's bus events: asks the shop module to open its page.
package com.yy.mobile.plugin.main.events;

import android.app.Activity;

public class IOrderClient_openPromotionDetailActivity_EventArgs {
    public final Activity activity;
    public final String productSeq;
    public final String sellPlanSeq;
    public final String skuSeq;
    public final String extra;

    public IOrderClient_openPromotionDetailActivity_EventArgs(Activity activity, String productSeq, String sellPlanSeq, String skuSeq, String extra) {
        this.activity = activity;
        this.productSeq = productSeq;
        this.sellPlanSeq = sellPlanSeq;
        this.skuSeq = skuSeq;
        this.extra = extra;
    }
}
