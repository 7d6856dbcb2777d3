// Replacement for the live SDK wrapper's events: pushed out of a channel by another one.
package com.yy.mobile.sdkwrapper.yylive.event;

public class MultiKickOffNotifyEventArgs {
    private final long topSid;

    public MultiKickOffNotifyEventArgs(long topSid) {
        this.topSid = topSid;
    }

    public long getTopSid() {
        return topSid;
    }
}
