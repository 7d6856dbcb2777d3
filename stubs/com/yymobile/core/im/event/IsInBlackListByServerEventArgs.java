// Replacement for the host's IM events: whether uid is on the signed-in user's blacklist (resCode 200 = ok).
package com.yymobile.core.im.event;

public class IsInBlackListByServerEventArgs {
    private final long uid;
    private final boolean black;
    private final int resCode;

    public IsInBlackListByServerEventArgs(long uid, boolean black, int resCode) {
        this.uid = uid;
        this.black = black;
        this.resCode = resCode;
    }

    public long getUid() {
        return uid;
    }

    public boolean isBlack() {
        return black;
    }

    public int getResCode() {
        return resCode;
    }
}
