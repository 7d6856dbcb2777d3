// Replacement for the host's channel core types: the record of the account being in a channel on another device.
package com.yymobile.core.basechannel;

public class SessMultiKick {
    private final long topSid;

    public SessMultiKick(long topSid) {
        this.topSid = topSid;
    }

    public long getTopSid() {
        return topSid;
    }
}
