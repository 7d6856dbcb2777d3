// Replacement for the host's bus events: the answer to a profile request.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.profile.EntUserInfo;

public class IProfileClient_onRequestProfile_EventArgs {
    private final EntUserInfo info;

    public IProfileClient_onRequestProfile_EventArgs(EntUserInfo info) {
        this.info = info;
    }

    public EntUserInfo getInfo() {
        return info;
    }
}
