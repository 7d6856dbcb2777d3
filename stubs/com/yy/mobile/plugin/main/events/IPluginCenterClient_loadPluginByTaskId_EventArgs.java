// Replacement for the host's bus events: a page asks the plug-in centre to load a plug-in by task id, with its extra parameters.
package com.yy.mobile.plugin.main.events;

import android.os.Bundle;

public class IPluginCenterClient_loadPluginByTaskId_EventArgs {
    private final long taskId;
    private final Bundle bundle;
    private final boolean fromJs;

    public IPluginCenterClient_loadPluginByTaskId_EventArgs(long taskId, Bundle bundle, boolean fromJs) {
        this.taskId = taskId;
        this.bundle = bundle;
        this.fromJs = fromJs;
    }

    public long getTaskId() {
        return taskId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean getFromJs() {
        return fromJs;
    }
}
