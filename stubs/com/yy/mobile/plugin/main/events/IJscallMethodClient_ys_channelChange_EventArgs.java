// Replacement for the host's bus events: a page asks to switch to another channel.
package com.yy.mobile.plugin.main.events;

public class IJscallMethodClient_ys_channelChange_EventArgs {
    private final long topcid;
    private final long subcid;

    public IJscallMethodClient_ys_channelChange_EventArgs(long topcid, long subcid) {
        this.topcid = topcid;
        this.subcid = subcid;
    }

    public long getTopcid() {
        return topcid;
    }

    public long getSubcid() {
        return subcid;
    }
}
