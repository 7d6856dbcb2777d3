// Replacement for the host's bus events: the file now downloading and how many remain.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.download.DownLoadFileInfo;

public class IDownLoadClient_setNotificationInfo_EventArgs {
    private final DownLoadFileInfo downLoadFileInfo;
    private final int remainFileNums;

    public IDownLoadClient_setNotificationInfo_EventArgs(DownLoadFileInfo downLoadFileInfo, int remainFileNums) {
        this.downLoadFileInfo = downLoadFileInfo;
        this.remainFileNums = remainFileNums;
    }

    public DownLoadFileInfo getDownLoadFileInfo() {
        return downLoadFileInfo;
    }

    public int getRemainFileNums() {
        return remainFileNums;
    }
}
