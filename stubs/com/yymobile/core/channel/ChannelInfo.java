// Replacement for the host's channel core types: a channel (top channel id and sub channel id).
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
    public boolean isDisableMic;
}
