// Replacement for the host's bus events: how a download ended.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.download.DownLoadResult;

public class IDownLoadClient_onDownLoadResult_EventArgs {
    private final DownLoadResult downLoadResult;

    public IDownLoadClient_onDownLoadResult_EventArgs(DownLoadResult downLoadResult) {
        this.downLoadResult = downLoadResult;
    }

    public DownLoadResult getDownLoadResult() {
        return downLoadResult;
    }
}
