// Stand-in for the host's billing core: balance queries.
package com.yymobile.core.pay;

public interface IPayCore {
    /** Answered later with IPayClient_onQueryRedDiamondAmount_EventArgs on RxBus. */
    void queryRedDiamondAmount(long uid);
}
