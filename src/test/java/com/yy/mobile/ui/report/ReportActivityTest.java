/*
 * Tests the report screen against a local server. setUp points the config at a temp JSON file with
 * two report reasons, starts the plugin entry point and LocalServer, signs in as uid 11 and writes
 * a three-byte screenshot. open builds ReportActivity from the reporter uid, reported uid and
 * screenshot path and records the controller for tearDown. submit fills the reason page, and idle
 * waits out requests in flight. The tests check the upload and report bodies the server got, the
 * toast for each rejected input, and paging back.
 */
package com.yy.mobile.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.util.javascript.JavaScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Screenshot handed to every screen; closing the screen is expected to delete it.
     */
    private File shot;
    /**
     * Every controller open builds; tearDown destroys them all, so a test that closes one itself
     * removes it from this list first.
     */
    private final List<ActivityController<ReportActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        YYMobileApp.gContext = RuntimeEnvironment.getApplication();
        File config = File.createTempFile("report", ".json");
        // Key 2 is written first, yet the tests expect reason 1's text shown first and style value
        // 1 sent.
        Files.write(config.toPath(), "{\"ReportListConfig\":{\"2\":\"广告\",\"1\":\"色情\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("publess.config.file", config.getPath());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        LocalServer.start();
        // Signed in as 11, the same uid passed as report_mine_uid; tests that log out get the
        // upload refused.
        LoginUtil.login(11);
        shot = File.createTempFile("shot", ".png");
        // Three bytes, which is why the upload's photoUrl form field is expected to be 3 long.
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
    }

    @After
    public void tearDown() {
        for (ActivityController<ReportActivity> c : opened) {
            c.pause().stop().destroy();
        }
        LoginUtil.logout();
        LocalServer.stop();
        System.clearProperty("publess.config.file");
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 1000 times at 10 ms, about 10 s, while RequestManager has requests in
        // flight, idling after each sleep so callbacks posted to the main thread run; returns as
        // soon as nothing is in flight.
        for (int i = 0; i < 1000 && RequestManager.instance().inFlight() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityController<ReportActivity> open(long mine, long user, String path) throws Exception {
        Intent intent = new Intent().putExtra("report_mine_uid", mine).putExtra("report_user_uid", user)
                .putExtra("report_file_path", path);
        ActivityController<ReportActivity> c = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        opened.add(c);
        idle();
        return c;
    }

    /** Picks the first reason, types the description, ticks blacklist when it shows, and submits. */
    private static void submit(ReportActivity a, String text) throws Exception {
        ((ListView) a.findViewById(R.id.lv_im_report_types)).getChildAt(0).performClick();
        // Index 1 is the reason page that a click on a type pages to.
        ReportSubmitFragment page = (ReportSubmitFragment) a.mPageFragmentList.get(1);
        page.mEditText.setText(text);
        page.mCheckBox.setChecked(true);
        a.findViewById(R.id.report_submit_btn).performClick();
        idle();
    }

    private static String title(ReportActivity a) {
        return ((TextView) a.findViewById(R.id.simple_title_bar_title)).getText().toString();
    }

    @Test
    public void reportUploadsSendsImLinesThanksAndBlacklistsThenRepeatIsRefused() throws Exception {
        // A message from user 22 that the report is expected to carry as an "im：" line.
        YYStore.INSTANCE.imMessages(22).add("加微信");
        ReportActivity a = open(11, 22, shot.getPath()).get();
        assertEquals("色情", ((TextView) a.findViewById(R.id.tv_im_report_type)).getText().toString());
        submit(a, "发广告");

        // A successful report pages to index 2 and keeps the 举报 title.
        assertEquals(2, a.mReportPager.getCurrentItem());
        assertEquals("举报", title(a));
        assertTrue(YYStore.INSTANCE.blackList(11).contains(22L));
        // The first request is the screenshot upload, the second the report, whose body field
        // holds the JSON text.
        LocalServer.Request upload = LocalServer.requests().get(0);
        assertEquals(LocalServer.UPLOAD_PATH, upload.path);
        assertEquals(3, upload.form.get("photoUrl").length);
        String report = LocalServer.requests().get(1).field("body");
        assertTrue(report, report.contains("im：加微信") && report.contains("用户描述：发广告") && report.contains("\"style\":{\"value\":1}"));

        // The first screen is closed before the same pair is reported again, and the screen
        // refuses that second report with a toast.
        opened.remove(0).pause().stop().destroy();
        submit(open(11, 22, shot.getPath()).get(), "发广告");
        assertEquals("你已举报过该用户，请勿重复举报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePagesReportDialogSendsThePickedReasonAsTheStyle() throws Exception {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", LocalServer.base() + "/page.html")).setup().get();
        WebView web = ((PullToRefreshWebView) screen.findViewById(R.id.ptr_webview)).getRefreshableView();
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface("AndroidJSInterfaceV2")).invoke("ui", "showReportView",
                "{\"type\":1,\"chid\":5,\"suid\":6006,\"content\":\"spam\",\"extendInfo\":{\"k\":\"v\"}}", "cb");
        idle();
        // Item 1 is expected to be sent as style 2, one above its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        String report = LocalServer.requests().get(0).field("body");
        assertTrue(report, report.contains("\"suid\":{\"value\":6006}") && report.contains("\"style\":{\"value\":2}"));
    }

    @Test
    public void uploadRefusedByTheServerToastsFail() throws Exception {
        // Logged out, the server refuses the upload; the toast shows and the pager stays on the
        // reason page at index 1.
        LoginUtil.logout();
        ReportActivity a = open(11, 22, shot.getPath()).get();
        submit(a, "发广告");
        assertEquals("举报失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.mReportPager.getCurrentItem());
    }

    @Test
    public void aRecreatedReasonPageSendsTheChosenTypeAndDescription() throws Exception {
        ActivityController<ReportActivity> c = open(11, 22, shot.getPath());
        LoginUtil.logout();
        // Logged out here, so the first submit fails and the restored page can be submitted again
        // once login returns.
        submit(c.get(), "发广告"); // the upload is refused: the reason page stays
        LoginUtil.login(11);
        c.recreate();
        idle();
        // Nothing is retyped, so the report can carry type 1 and the description only if the
        // recreated page kept them.
        c.get().findViewById(R.id.report_submit_btn).performClick();
        idle();
        String report = LocalServer.requests().get(LocalServer.requests().size() - 1).field("body");
        assertTrue(report, report.contains("用户描述：发广告") && report.contains("\"style\":{\"value\":1}"));
    }

    @Test
    public void checksStopTheReportBeforeAnythingIsSent() throws Exception {
        // Four checks in turn: no screenshot path, a blank description, 201 characters against the
        // 200 limit, and reported uid 0; no request may reach the server.
        submit(open(11, 22, null).get(), "发广告");
        assertEquals("没有举报截图", ShadowToast.getTextOfLatestToast());
        ReportActivity a = open(11, 22, shot.getPath()).get();
        submit(a, " ");
        assertEquals("请填写举报描述", ShadowToast.getTextOfLatestToast());
        // A char[201] holds NUL characters, each replaced to give 201 copies of 字.
        submit(a, new String(new char[201]).replace('\0', '字'));
        assertEquals("举报描述不能超过200字", ShadowToast.getTextOfLatestToast());
        submit(open(11, 0, shot.getPath()).get(), "发广告");
        assertEquals("举报异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalServer.requests().isEmpty());
    }

    @Test
    public void backOnTheReasonPageReturnsToTypesAndClosingDeletesTheScreenshot() throws Exception {
        ReportActivity a = open(11, 22, shot.getPath()).get();
        ((ListView) a.findViewById(R.id.lv_im_report_types)).getChildAt(0).performClick();
        assertEquals("填写举报理由", title(a));
        // The first press on the title bar's left button returns to the types page; the second
        // finishes the screen and deletes the screenshot.
        a.findViewById(R.id.simple_title_bar_left).performClick();
        assertEquals(0, a.mReportPager.getCurrentItem());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.simple_title_bar_left).performClick();
        assertTrue(a.isFinishing());
        assertFalse(shot.exists());
    }
}
