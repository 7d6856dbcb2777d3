// Replacement for the host's bus events: the answer to a red diamond balance query.
package com.yy.mobile.plugin.main.events;

public class IPayClient_onQueryRedDiamondAmount_EventArgs {
    private final Boolean result;
    private final long amount;

    public IPayClient_onQueryRedDiamondAmount_EventArgs(Boolean result, long amount) {
        this.result = result;
        this.amount = amount;
    }

    public Boolean getResult() {
        return result;
    }

    public long getAmount() {
        return amount;
    }
}
