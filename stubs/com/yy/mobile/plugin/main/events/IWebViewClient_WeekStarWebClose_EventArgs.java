// Replacement for the host's bus events: the week-star page asks to be closed.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_WeekStarWebClose_EventArgs {
    private final String param;

    public IWebViewClient_WeekStarWebClose_EventArgs(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
