// Stand-in for the host's download core: keeps the queued files in memory, in order, and logs each.
package com.yymobile.core.download;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class DownLoadCoreImpl implements IDownLoadCore {
    private final List<DownLoadFileInfo> queue = new ArrayList<>();

    @Override
    public synchronized void addFileToDownLoadList(DownLoadFileInfo info, int position) {
        if (info == null) {
            return;
        }
        queue.add(position < 0 || position > queue.size() ? queue.size() : position, info);
        MLog.info("DownLoadCore", "queued %s (%s)", info.fileName, info.fileDescription);
    }
}
