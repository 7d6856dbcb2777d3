// Replacement for the host's bus events: the answer to a gift PK stop (0 = stopped).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onCallStopGiftPkRsp_EventArgs {
    private final int res;

    public IAuthClient_onCallStopGiftPkRsp_EventArgs(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
