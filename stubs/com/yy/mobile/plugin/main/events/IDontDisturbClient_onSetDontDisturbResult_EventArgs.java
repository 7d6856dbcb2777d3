// Replacement for the host's bus events: the answer to a do-not-disturb update (result 0 = ok).
package com.yy.mobile.plugin.main.events;

public class IDontDisturbClient_onSetDontDisturbResult_EventArgs {
    private final long result;

    public IDontDisturbClient_onSetDontDisturbResult_EventArgs(long result) {
        this.result = result;
    }

    public long getResult() {
        return result;
    }
}
