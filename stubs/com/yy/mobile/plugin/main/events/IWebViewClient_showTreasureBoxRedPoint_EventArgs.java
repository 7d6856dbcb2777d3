// Replacement for the host's bus events: a page shows or hides the treasure box's red dot (the page's JSON).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_showTreasureBoxRedPoint_EventArgs {
    private final String param;

    public IWebViewClient_showTreasureBoxRedPoint_EventArgs(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
