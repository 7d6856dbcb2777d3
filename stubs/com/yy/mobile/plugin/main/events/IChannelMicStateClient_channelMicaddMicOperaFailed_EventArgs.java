// Replacement for the host's bus events: joining the mic queue failed.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs {
    private final ChannelInfo channelInfo;

    public IChannelMicStateClient_channelMicaddMicOperaFailed_EventArgs(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
