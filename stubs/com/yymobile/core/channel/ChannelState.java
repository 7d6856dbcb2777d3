// Replacement for the host's channel core types: whether the user is in a channel (live room).
package com.yymobile.core.channel;

public enum ChannelState {
    No_Channel,
    In_Channel
}
