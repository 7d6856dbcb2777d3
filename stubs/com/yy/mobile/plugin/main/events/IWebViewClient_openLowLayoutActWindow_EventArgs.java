// Replacement for the host's bus events: a page asks to open an activity web window on the low layer (the page's JSON).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_openLowLayoutActWindow_EventArgs {
    private final String param;

    public IWebViewClient_openLowLayoutActWindow_EventArgs(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
