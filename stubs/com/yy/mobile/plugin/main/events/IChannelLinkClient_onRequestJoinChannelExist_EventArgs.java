// Replacement for the host's bus events: a join of a channel already joined.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

import com.yymobile.core.CoreError;

public class IChannelLinkClient_onRequestJoinChannelExist_EventArgs {
    private final ChannelInfo channelInfo;
    private final CoreError error;

    public IChannelLinkClient_onRequestJoinChannelExist_EventArgs(ChannelInfo channelInfo, CoreError error) {
        this.channelInfo = channelInfo;
        this.error = error;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public CoreError getError() {
        return error;
    }
}
