// Replacement for the host's bus events: the channel's mic queue (uids, the speaker first).
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final List<Long> micList;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(List<Long> micList) {
        this.micList = micList;
    }

    public List<Long> getMicList() {
        return micList;
    }
}
