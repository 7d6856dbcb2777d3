// Replacement for the host's bus events: the channel's mic queue disabled.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateDisable_EventArgs {
    private final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicStateDisable_EventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
