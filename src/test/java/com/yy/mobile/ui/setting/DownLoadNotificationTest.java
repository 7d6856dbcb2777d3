package com.yy.mobile.ui.setting;

import static com.yy.mobile.ui.setting.SettingTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yymobile.core.download.DownLoadFileInfo;
import com.yymobile.core.download.DownLoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadNotificationTest {

    @Test
    public void downloadEventsShowUpdateAndCancelTheNotification() {
        Application app = SettingTestSupport.start();
        DownLoadNotification.instance().init(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DownLoadFileInfo info = new DownLoadFileInfo();
        info.fileName = "gift.zip";
        info.fileDescription = "礼物资源";

        RxBus.getDefault().post(new IDownLoadClient_setNotificationInfo_EventArgs(info, 1));
        idle();
        Notification shown = shadowOf(nm).getNotification(1000);
        assertEquals("gift.zip", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("礼物资源", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        RxBus.getDefault().post(new IDownLoadClient_onDownLoadProgress_EventArgs(200, 50));
        idle();
        assertEquals(50, shadowOf(nm).getNotification(1000).extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(200, shadowOf(nm).getNotification(1000).extras.getInt(Notification.EXTRA_PROGRESS_MAX));

        RxBus.getDefault().post(new IDownLoadClient_onDownLoadResult_EventArgs(DownLoadResult.DownloadSuccess));
        idle();
        assertNull(shadowOf(nm).getNotification(1000));
    }
}
