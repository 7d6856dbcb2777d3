// Replacement for the host's bus events: the answer to a channel owner query.
package com.yy.mobile.plugin.main.events;

public class IOrderClient_onQueryChannelOwnerResponse_EventArgs {
    private final long ownerId;
    private final long sidResult;

    public IOrderClient_onQueryChannelOwnerResponse_EventArgs(long ownerId, long sidResult) {
        this.ownerId = ownerId;
        this.sidResult = sidResult;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getSidResult() {
        return sidResult;
    }
}
