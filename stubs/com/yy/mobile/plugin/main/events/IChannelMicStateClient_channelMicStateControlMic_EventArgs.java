// Replacement for the host's bus events: the channel's mic put under control (muted) or freed.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.channel.ChannelInfo;

public class IChannelMicStateClient_channelMicStateControlMic_EventArgs {
    private final ChannelInfo channelInfo;
    private final boolean isControlMicMic;
    private final long time;

    public IChannelMicStateClient_channelMicStateControlMic_EventArgs(ChannelInfo channelInfo, boolean isControlMicMic, long time) {
        this.channelInfo = channelInfo;
        this.isControlMicMic = isControlMicMic;
        this.time = time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public boolean getIsControlMicMic() {
        return isControlMicMic;
    }

    public long getTime() {
        return time;
    }
}
