// Replacement for the host's bus events: the mic passed to the next in the queue.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateMicTurn_EventArgs {
    private final ChannelInfo channelInfo;
    private final long time;

    public IChannelMicStateClient_channelMicStateMicTurn_EventArgs(ChannelInfo channelInfo, long time) {
        this.channelInfo = channelInfo;
        this.time = time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public long getTime() {
        return time;
    }
}
