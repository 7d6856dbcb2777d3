// Replacement for the host's bus events: the server's latest discovery update time (code 0 = ok).
package com.yy.mobile.plugin.main.events;

public class IDiscoveryRedDotClient_showRedDotInfo_EventArgs {
    private final int code;
    private final int data;

    public IDiscoveryRedDotClient_showRedDotInfo_EventArgs(int code, int data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
