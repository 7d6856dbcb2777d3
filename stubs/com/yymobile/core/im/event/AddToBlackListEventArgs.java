// Replacement for the host's IM events: the answer to adding uid to the blacklist (resCode 200 = ok).
package com.yymobile.core.im.event;

public class AddToBlackListEventArgs {
    private final long uid;
    private final int resCode;

    public AddToBlackListEventArgs(long uid, int resCode) {
        this.uid = uid;
        this.resCode = resCode;
    }

    public long getUid() {
        return uid;
    }

    public int getResCode() {
        return resCode;
    }
}
