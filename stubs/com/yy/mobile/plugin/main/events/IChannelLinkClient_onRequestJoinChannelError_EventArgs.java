// Replacement for the host's bus events: a channel join failed.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public class IChannelLinkClient_onRequestJoinChannelError_EventArgs {
    private final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelError_EventArgs(CoreError error) {
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }
}
