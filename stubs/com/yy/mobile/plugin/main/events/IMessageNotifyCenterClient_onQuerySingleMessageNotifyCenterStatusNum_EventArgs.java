// Replacement for the host's bus events: the answer to a message centre count query.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public class IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs {
    private final int count;
    private final CoreError error;

    public IMessageNotifyCenterClient_onQuerySingleMessageNotifyCenterStatusNum_EventArgs(int count, CoreError error) {
        this.count = count;
        this.error = error;
    }

    public int getCount() {
        return count;
    }

    public CoreError getError() {
        return error;
    }
}
