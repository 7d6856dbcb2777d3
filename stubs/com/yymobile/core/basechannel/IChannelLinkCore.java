// Stand-in for the host's channel (live room) core: joins and leaves a channel.
package com.yymobile.core.basechannel;

import java.util.Map;

public interface IChannelLinkCore {
    void joinChannel(long sid, long ssid, String templateId, Map<String, String> extendInfo);

    void leaveChannel();
}
