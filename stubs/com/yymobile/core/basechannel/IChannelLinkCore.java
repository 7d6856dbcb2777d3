// Stand-in for the host's channel (live room) core: joins and leaves a channel, and its mic queue.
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
    /** Joins the kicking record's channel, taking it over from the other device. */
    void joinChannelByKickMulti(long sid, long ssid, SessMultiKick kick, String reason, Map<String, String> extendInfo);

    /** Asks for a place in the current channel's mic queue. */
    void sessMicJoinReq();

    /** The uid holding the mic (the queue's first), 0 when nobody does. */
    long getCurrentTopMicId();

    /** Seconds the mic holder has held it. */
    long getTopMicIntervall();

    boolean isOpenMic();
}
