// Replacement for the host's bus events: a page asked to dismiss the live room's web dialog.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onDismissWebDialog_EventArgs {
    private final String param;

    public IMobileLiveClient_onDismissWebDialog_EventArgs(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
