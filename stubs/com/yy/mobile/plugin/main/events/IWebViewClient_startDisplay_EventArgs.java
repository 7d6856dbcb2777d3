// Replacement for the host's bus events: a page asks the host to start broadcasting (the page's JSON).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_startDisplay_EventArgs {
    private final String param;

    public IWebViewClient_startDisplay_EventArgs(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
