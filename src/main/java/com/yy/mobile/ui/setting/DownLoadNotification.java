/*
 * Shows a single system notification for file downloads, driven by bus events. The singleton must
 * get init with a Context first: that binds its event handlers, fetches the NotificationManager,
 * and prepares one shared builder with the download icon and a PendingIntent for the "DOWNLOAD"
 * action. setNotificationInfo sets the ticker, title and text, progress events post the same
 * builder again with a bar, and a DownloadSuccess result cancels it. Because every post uses the
 * same id, each one replaces the previous one instead of adding another.
 */
package com.yy.mobile.ui.setting;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.download.DownLoadFileInfo;
import com.yymobile.core.download.DownLoadResult;

public class DownLoadNotification implements EventCompat {

    private NotificationManager downLoadNotificationManager = null;

    private NotificationCompat.Builder downLoadNotification = null;

    /**
     * The single id shared by every notify and cancel call in this class.
     */
    private Integer notifyId = 1000;

    protected DownLoadFileInfo mDownLoadFileInfo;

    private Intent downLoadIntent = null;

    private PendingIntent downLoadPendingIntent = null;

    /**
     * Created eagerly when the class loads, so instance() only returns it.
     */
    private static DownLoadNotification instance = new DownLoadNotification();

    private DownLoadNotification() {

    }

    private Context mContext;

    public static synchronized DownLoadNotification instance() {
        return instance;
    }

    public void init(Context context) {
        // Any failure is caught and logged, which leaves the manager, builder or intents null if
        // it happens before they are set.
        try {
            onEventBind();
            mContext = context;
            downLoadNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            downLoadNotification = new NotificationCompat.Builder(mContext);
            downLoadNotification.setSmallIcon(android.R.drawable.stat_sys_download);
            downLoadIntent = new Intent("DOWNLOAD");
            downLoadPendingIntent = PendingIntent.getActivity(mContext, 0, downLoadIntent, 0);
        } catch (Throwable e) {
            MLog.error("DownLoadNotification", e);
        }
    }

    @BusEvent
    public void onDownLoadProgress(IDownLoadClient_onDownLoadProgress_EventArgs args) {
        long fileLen = args.getTotal();
        long progress = args.getProgress();
        // Sizes past the int range are halved together until they fit, keeping the bar's ratio.
        while (fileLen > Integer.MAX_VALUE) {
            fileLen >>= 1;
            progress >>= 1;
        }
        downLoadNotification.setProgress((int) fileLen, (int) progress, false);
        downLoadNotification.setContentIntent(downLoadPendingIntent);
        // Reposting the same id updates the existing notification in place.
        downLoadNotificationManager.notify(notifyId, downLoadNotification.build());
    }

    @BusEvent
    public void setNotificationInfo(IDownLoadClient_setNotificationInfo_EventArgs args) {
        DownLoadFileInfo downLoadFileInfo = args.getDownLoadFileInfo();
        int remainFileNums = args.getRemainFileNums();
        // Without file info the notification is left unchanged.
        if (null == downLoadFileInfo) {
            return;
        }
        mDownLoadFileInfo = downLoadFileInfo;
        downLoadNotification.setTicker("开始下载  " + downLoadFileInfo.fileName);
        downLoadNotification.setContentText(mDownLoadFileInfo.fileDescription);
        downLoadNotification.setContentIntent(downLoadPendingIntent);
        // An empty file name falls back to the generic download-start string for the title.
        downLoadNotification.setContentTitle(FP.empty(mDownLoadFileInfo.fileName) ? mContext.getString(R.string.download_start) : mDownLoadFileInfo.fileName);
        downLoadNotificationManager.notify(notifyId, downLoadNotification.build());
    }

    @BusEvent
    public void onDownLoadResult(IDownLoadClient_onDownLoadResult_EventArgs args) {
        DownLoadResult downLoadResult = args.getDownLoadResult();
        // Only DownloadSuccess removes the notification; any other result leaves the last progress
        // showing.
        switch (downLoadResult) {
            case DownloadSuccess:
                downLoadNotificationManager.cancel(notifyId);
                break;
            default:
                break;
        }
    }

    private EventBinder mDownLoadNotificationSniperEventBinder;

    @Override
    public void onEventBind() {
        if (mDownLoadNotificationSniperEventBinder == null) {
            mDownLoadNotificationSniperEventBinder = new DownLoadNotification$$EventBinder();
        }
        mDownLoadNotificationSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mDownLoadNotificationSniperEventBinder != null) {
            mDownLoadNotificationSniperEventBinder.unBindEvent();
        }
    }
}
