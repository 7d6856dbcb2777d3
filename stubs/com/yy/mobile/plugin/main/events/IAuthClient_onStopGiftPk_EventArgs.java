// Replacement for the host's bus events: a page asks to stop the gift PK.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onStopGiftPk_EventArgs {
    private final int pking;

    public IAuthClient_onStopGiftPk_EventArgs(int pking) {
        this.pking = pking;
    }

    public int getPking() {
        return pking;
    }
}
