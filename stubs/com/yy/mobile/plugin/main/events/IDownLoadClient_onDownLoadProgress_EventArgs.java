// Replacement for the host's bus events: a download's progress.
package com.yy.mobile.plugin.main.events;

public class IDownLoadClient_onDownLoadProgress_EventArgs {
    private final long total;
    private final long progress;

    public IDownLoadClient_onDownLoadProgress_EventArgs(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
