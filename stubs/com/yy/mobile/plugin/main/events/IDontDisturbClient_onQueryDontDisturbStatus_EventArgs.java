// Replacement for the host's bus events: the answer to a do-not-disturb query (result 0 = ok).
package com.yy.mobile.plugin.main.events;

public class IDontDisturbClient_onQueryDontDisturbStatus_EventArgs {
    private final long result;
    private final boolean enable;

    public IDontDisturbClient_onQueryDontDisturbStatus_EventArgs(long result, boolean enable) {
        this.result = result;
        this.enable = enable;
    }

    public long getResult() {
        return result;
    }

    public boolean getEnable() {
        return enable;
    }
}
