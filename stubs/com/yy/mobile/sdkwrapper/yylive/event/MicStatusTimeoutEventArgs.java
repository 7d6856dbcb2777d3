// Replacement for the live SDK wrapper's events: a speaker's mic time ran out (type 9).
package com.yy.mobile.sdkwrapper.yylive.event;

public class MicStatusTimeoutEventArgs extends MicStatusChangeEventArgs {
    private final long uid;

    public MicStatusTimeoutEventArgs(long uid) {
        super(9);
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
