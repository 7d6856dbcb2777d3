// Replacement for the host's bus events: a page asks to refresh the task system of a type.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_onRefreshTaskSystem_EventArgs {
    private final int type;

    public IWebViewClient_onRefreshTaskSystem_EventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
