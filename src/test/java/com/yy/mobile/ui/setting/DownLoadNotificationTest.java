/*
 * Checks that a download started from a web page posts a progress notification and removes it on
 * success. LocalServer serves a three-byte file, and the page's "ui"/"downLoadAndOpen" bridge call
 * names its URL, file name and description. The test steps the main looper one task at a time and
 * records each distinct state of notification 1000. It expects empty progress, then full progress,
 * then removal, with the file saved under the root dir's download folder.
 */
package com.yy.mobile.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.util.javascript.JavaScriptInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownLoadNotificationTest {

    @After
    public void tearDown() {
        // Stops the server even when the test fails, so the next test starts without it.
        LocalServer.stop();
    }

    @Test
    public void thePagesDownloadShowsItsProgressAndSuccessCancelsTheNotification() throws Exception {
        Application app = SettingTestSupport.start();
        // The notification helper is set up with the app before the page starts a download.
        DownLoadNotification.instance().init(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LocalServer.putFile("/f.png", new byte[] {1, 2, 3});
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", LocalServer.start() + "/page.html")).setup().get();
        WebView web = ((PullToRefreshWebView) screen.findViewById(R.id.ptr_webview)).getRefreshableView();
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("AndroidJSInterfaceV2")).invoke("ui", "downLoadAndOpen",
                "{\"downLoadUrl\":\"" + LocalServer.base() + "/f.png\",\"fileName\":\"f.png\",\"fileDescription\":\"礼物资源\"}", "cb");

        // Each state the notification goes through, task by task, until the download has removed it.
        List<String> states = new ArrayList<>();
        // Up to 500 rounds of 10 ms, about 5 s, ending once removal has been seen.
        for (int i = 0; i < 500 && !states.contains("none"); i++) {
            Thread.sleep(10);
            // Runs one task at a time so the notification is read between tasks; idling all at
            // once would show only the final state.
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                Notification n = shadowOf(nm).getNotification(1000);
                String state = n == null ? "none" : n.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                        + n.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + n.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
                // A missing notification before the first one is not recorded; after that only
                // changes are added, so several "f.png 3/3" readings in a row count once.
                if (states.isEmpty() ? n != null : !state.equals(states.get(states.size() - 1))) states.add(state);
            }
        }
        // 0/0 is the notification before any progress, 3/3 after all three bytes, then removal.
        assertEquals("[f.png 0/0, f.png 3/3, none]", states.toString());
        assertEquals(3, new File(BasicConfig.getInstance().getRootDir(), "download/f.png").length());
    }
}
