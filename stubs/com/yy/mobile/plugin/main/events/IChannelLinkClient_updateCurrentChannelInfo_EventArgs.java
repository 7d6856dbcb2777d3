// Replacement for the host's bus events: the current channel changed.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelLinkClient_updateCurrentChannelInfo_EventArgs {
    private final ChannelInfo channelInfo;

    public IChannelLinkClient_updateCurrentChannelInfo_EventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
