// Replacement for the host's bus events: whether the anchor may use the camera, and why.
package com.yy.mobile.plugin.main.events;

public class ICameraClient_onGetAnchorCanUseCamera_EventArgs {
    private final int can;
    private final int reason;

    public ICameraClient_onGetAnchorCanUseCamera_EventArgs(int can, int reason) {
        this.can = can;
        this.reason = reason;
    }

    public int getCan() {
        return can;
    }

    public int getReason() {
        return reason;
    }
}
