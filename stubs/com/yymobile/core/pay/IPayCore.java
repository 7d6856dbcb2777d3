// Stand-in for the host's billing core: balance queries, payments asked by a page.
package com.yymobile.core.pay;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface IPayCore {
    /** Answered later with IPayClient_onQueryRedDiamondAmount_EventArgs on RxBus. */
    void queryRedDiamondAmount(long uid);

    /** Pays payInfo by the pay type; the page's callback gets the outcome. */
    void commonPayMethod(int payType, String payInfo, IApiModule.IJSCallback callback);
}
