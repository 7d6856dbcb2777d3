// Replacement for the host's bus events: a sign-in succeeded for a uid.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginSucceed_EventArgs {
    private final long uid;

    public IAuthClient_onLoginSucceed_EventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
