// Stand-in for the host's download core: downloads the queued files in order, through the file library on its
// background thread, into the app's download folder (yymobile/download/<fileName>); posts the file and how many
// remain, its progress, and its result on the bus.
package com.yymobile.core.download;

import com.yy.mobile.RxBus;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.SavePhotoWithUrlRequest;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadCoreImpl implements IDownLoadCore {
    private final List<DownLoadFileInfo> queue = new ArrayList<>();
    private boolean downloading;

    @Override
    public synchronized void addFileToDownLoadList(DownLoadFileInfo info, int position) {
        if (info == null) {
            return;
        }
        queue.add(position < 0 || position > queue.size() ? queue.size() : position, info);
        MLog.info("DownLoadCore", "queued %s (%s)", info.fileName, info.fileDescription);
        if (!downloading) {
            next();
        }
    }

    private synchronized void next() {
        downloading = !queue.isEmpty();
        if (!downloading) {
            return;
        }
        RxBus.getDefault().post(new IDownLoadClient_setNotificationInfo_EventArgs(queue.get(0), queue.size()));
        DownLoadFileInfo info = queue.remove(0);
        try {
            SavePhotoWithUrlRequest request = new SavePhotoWithUrlRequest(YYMobileApp.gContext,
                    new DefaultFileDataParam(CoreManager.YYMOBILE_DIR_NAME + File.separator + "download", info.fileName),
                    info.downLoadUrl) {
                @Override
                protected void onProgress(long total, long done) {
                    RxBus.getDefault().post(new IDownLoadClient_onDownLoadProgress_EventArgs(total, done));
                }
            };
            request.setSuccessListener(r -> done(info, DownLoadResult.DownloadSuccess));
            request.setErrorListener(e -> done(info, DownLoadResult.DownloadFailed));
            FileRequestManager.instance().submitFileRequest(request);
        } catch (FileRequestException e) {
            done(info, DownLoadResult.DownloadFailed);
        }
    }

    private synchronized void done(DownLoadFileInfo info, DownLoadResult result) {
        MLog.info("DownLoadCore", "%s from %s: %s", info.fileName, info.downLoadUrl, result);
        RxBus.getDefault().post(new IDownLoadClient_onDownLoadResult_EventArgs(result));
        next();
    }
}
