// Stand-in for the host's channel (live room) core: joins and leaves a channel.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;

import java.util.Map;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo);

    void leaveChannel();

    ChannelState getChannelState();

    /** The channel joined, or null outside a channel. */
    ChannelInfo getCurrentChannelInfo();

    /** The extend info the channel was joined with (null outside a channel or without one). */
    Map<String, String> getExtendInfo();

    /** The recommendation-source token ("reToken") of the "finfo" JSON in the extend info; "" without one. */
    String getReToken();
}
