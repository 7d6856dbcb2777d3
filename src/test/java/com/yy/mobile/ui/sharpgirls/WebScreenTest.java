/*
 * Tests the plug-in's web activity under Robolectric with a shadowed WebView, so no page is really
 * fetched. Each test opens the screen with a url extra. It then calls the WebViewClient or
 * WebChromeClient callbacks directly, or invokes the AndroidJSInterfaceV2 bridge as page script
 * would. Answers to the page are read as the last JavaScript evaluated on the WebView. UI effects
 * are read from views, dialogs, fragments and started intents. Only the upload test starts
 * LocalServer and signs in, and it undoes both in finally.
 */
package com.yy.mobile.ui.sharpgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.Answers;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.JsSupporttedPopupComponent;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;
import com.yy.mobile.ui.webviewutil.statusfragment.NetworkErrorFragment;
import com.yy.mobile.util.javascript.JavaScriptInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The plug-in's web screen: a page opened by the host, its bridge, its URL options, links and errors. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * The address the screen is opened with; the shadow WebView records it as the last loaded URL.
     */
    private static final String PAGE = "http://127.0.0.1:8080/page.html";

    private WebViewActivity screen;
    private WebView webView;

    @Before
    public void setUp() {
        // Global set-up for every test: application context, activity manager and plug-in entry
        // point, all in place before any screen is built.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        GlobalActivityManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
    }

    private void open(String url) {
        // The url extra is what the screen loads; idle lets its posted start-up work run before
        // the WebView is taken out of the pull-to-refresh wrapper.
        screen = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        idle();
        webView = ((PullToRefreshWebView) screen.findViewById(R.id.ptr_webview)).getRefreshableView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebViewClient client() {
        // The client the screen installed, so tests can call its callbacks as the web engine
        // would.
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void startH5ActivityOpensTheUrlInTheWebScreenTitledByThePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host asks the plug-in entry point for the H5 screen by action; the address goes in
        // target_h5_url and comes out as the url extra of the started activity.
        PluginEntryPoint.INSTANCE.mainEntry(new Intent("START_H5_ACTIVITY").putExtra("target_h5_url", PAGE), host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        open(started.getStringExtra("url"));

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The screen adds its own client marker to the user agent.
        assertTrue(webView.getSettings().getUserAgentString().contains(" YY(ClientVersion:"));
        // The title comes from the page through the chrome client, not from the intent.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Local page");
        assertEquals("Local page", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aLoadErrorShowsTheNetworkErrorWhoseClickReloads() {
        open(PAGE);
        // Once the page has finished, network images are unblocked; seeing them blocked again
        // later shows that a reload has begun.
        client().onPageFinished(webView, PAGE);
        assertFalse(webView.getSettings().getBlockNetworkImage());

        // A connection error puts a NetworkErrorFragment under STATUS_TAG in the platform fragment
        // manager; clicking its view reloads PAGE.
        client().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PAGE);
        idle();
        NetworkErrorFragment error = (NetworkErrorFragment) screen.getFragmentManager().findFragmentByTag("STATUS_TAG");
        error.getView().performClick();
        idle();
        assertTrue("loading again", webView.getSettings().getBlockNetworkImage());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void thePageReachesMobileActAndUiThroughItsBridge() {
        open(PAGE);
        JavaScriptInterface bridge = bridge(webView);
        // invoke takes module, method, JSON arguments and callback name and returns the answer at
        // once; here mobileAct's query answers code -1.
        assertEquals("{\"code\":-1}", bridge.invoke("mobileAct", "query", "{\"moduleId\":1,\"max\":2}", "onQuery"));
        idle();
        // The same answer, wrapped in a JSON array, is also evaluated as a call to onQuery with a
        // single-quoted argument; it runs on the main looper, hence the idle before.
        assertEquals("onQuery('[{\"code\":-1}]');", shadowOf(webView).getLastEvaluatedJavascript());
        // The ui binder handles "toast": the answer, and the same in the page's callback.
        assertEquals("{\"code\":0}", bridge.invoke("ui", "toast", "{\"msg\":\"hi\"}", "onToast"));
        idle();
        assertEquals("onToast('{\"code\":0}');", shadowOf(webView).getLastEvaluatedJavascript());
    }

    private static JavaScriptInterface bridge(WebView page) {
        // The bridge object registered on the WebView under the name that page script uses.
        return (JavaScriptInterface) shadowOf(page).getJavascriptInterface("AndroidJSInterfaceV2");
    }

    @Test
    public void thePageSetsTheScreensTitleAndHidesItsBackButton() {
        open(PAGE);
        // Both calls post their effect to the main looper, so one idle applies both.
        bridge(webView).invoke("ui", "setNavigationBarTitle", "{\"title\":\"Renamed\"}", null);
        bridge(webView).invoke("ui", "hideBackBtn", "{}", null);
        idle();
        assertEquals("Renamed", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void thePagesShortCutPayDialogShowsTheBalanceItGave() {
        open(PAGE);
        bridge(webView).invoke("ui", "onShortCutPayDialog", "{\"balance\":120,\"balanceTipDialog\":true}", null);
        idle();
        // The pay dialog is a platform AlertDialog, read back through ShadowAlertDialog.
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pay.isShowing());
        assertEquals("余额不足", shadowOf(pay).getTitle().toString());
        assertEquals("余额: 120", shadowOf(pay).getMessage().toString());
    }

    @Test
    public void thePagesRightButtonReplacesTheLastAndItsClickAnswersThePage() {
        open(PAGE);
        // Only the last right button is kept: the second call's title replaces Old, and its
        // callback onRules is the one answered on click.
        bridge(webView).invoke("ui", "setNavigationRightButton", "{\"title\":\"Old\",\"style\":\"text\"}", "onOld");
        bridge(webView).invoke("ui", "setNavigationRightButton", "{\"title\":\"Rules\",\"style\":\"text\",\"identifier\":3}", "onRules");
        idle();
        // The title sits in text_btn; the test clicks that view's parent.
        TextView button = screen.findViewById(R.id.text_btn);
        assertEquals("Rules", button.getText().toString());
        ((View) button.getParent()).performClick();
        idle();
        assertEquals("onRules('{\"code\":0}');", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aPageInTheWebPopupSetsThePopupsTitle() {
        open(PAGE);
        bridge(webView).invoke("ui", "showWebPopupWindow", "{\"url\":\"" + PAGE + "\",\"title\":\"Pop\"}", null);
        idle();
        // The popup is a support fragment tagged with its class name; it holds its page in a child
        // WebViewFragment tagged web_content.
        JsSupporttedPopupComponent popup = (JsSupporttedPopupComponent) screen.getSupportFragmentManager()
                .findFragmentByTag(JsSupporttedPopupComponent.class.getName());
        WebView popupPage = ((WebViewFragment) popup.getChildFragmentManager().findFragmentByTag("web_content")).getWebView();
        // The popup's own WebView has its own bridge; this title call is expected to change the
        // popup's title view, not the screen's.
        bridge(popupPage).invoke("ui", "setNavigationBarTitle", "{\"title\":\"In popup\"}", null);
        idle();
        assertEquals("In popup", ((TextView) popup.getView().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aPicturePickedForThePageIsUploadedAndItsUrlAnswersThePage() throws Exception {
        // The server and the login are both undone in finally, even when an assertion fails.
        LocalServer.start();
        LoginUtil.login(42); // the server takes uploads of a signed-in user
        try {
            open(PAGE);
            // A three-byte temp file is handed back below as the picked picture's path under
            // portrait_clip_key.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            bridge(webView).invoke("ui", "openCameraOrAlbumForUrl", "{}", "onUrls");
            idle();
            // A dialog shows while the pick and upload are under way, and is expected to be
            // dismissed once the page is answered.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The pick runs through PictureTakerActivity started for a result, so the test answers
            // it with receiveResult.
            ShadowActivity.IntentForResult taker = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(PictureTakerActivity.class.getName(), taker.intent.getComponent().getClassName());
            shadowOf(screen).receiveResult(taker.intent, Activity.RESULT_OK, new Intent().putExtra("portrait_clip_key", photo.getPath()));
            Answers.await();
            // The answer lists the uploaded picture's URL with each slash escaped as \/, so the
            // server base is escaped the same way; a successful upload answers code 1.
            assertEquals("onUrls('{\"code\":1,\"data\":[\"" + LocalServer.base().replace("/", "\\/") + "\\/report\\/pic?id=0\"],\"message\":\"\"}');",
                    shadowOf(webView).getLastEvaluatedJavascript());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // A cancelled pick answers the page with no URL.
            bridge(webView).invoke("ui", "openCameraOrAlbumForUrl", "{}", "onNone");
            idle();
            // A cancelled result with no data answers the page code -1 with an empty data array.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            idle();
            assertEquals("onNone('{\"code\":-1,\"data\":[],\"message\":\"\"}');", shadowOf(webView).getLastEvaluatedJavascript());
        } finally {
            LoginUtil.logout();
            LocalServer.stop();
        }
    }

    @Test
    public void selfDefUaIsAddedToTheUserAgent() {
        // selfDefUA is URL-encoded: %20 decodes to the leading space, and the decoded value is
        // expected at the very end of the user agent.
        open(PAGE + "?selfDefUA=%20Partner/2.0");
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" Partner/2.0"));
    }

    @Test
    public void selfDefDownloadZeroLeavesThePageWithoutDownloads() {
        open(PAGE);
        client().onPageFinished(webView, PAGE);
        // With no option, the screen has a download listener after the page finishes.
        assertTrue(shadowOf(webView).getDownloadListener() != null);

        // selfDefDownload=0 in the opened address leaves the listener unset.
        open(PAGE + "?selfDefDownload=0");
        client().onPageFinished(webView, PAGE + "?selfDefDownload=0");
        assertNull(shadowOf(webView).getDownloadListener());
    }

    @Test
    public void pullingDownPastTheHeaderReloadsThePage() {
        open(PAGE);
        client().onPageFinished(webView, PAGE);
        PullToRefreshWebView ptr = screen.findViewById(R.id.ptr_webview);
        // All events share one timestamp; the moves step y by 60 from 60 to 600, pulling far past
        // the header so the release starts a refresh.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));

        assertTrue(ptr.isRefreshing());
        // Blocked network images show the refresh reloaded the page; the next onPageFinished ends
        // the refreshing state.
        assertTrue("reloading", webView.getSettings().getBlockNetworkImage());
        client().onPageFinished(webView, PAGE);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void anSslErrorAsksBeforeGoingOn() {
        open(PAGE);
        boolean[] proceeded = {false};
        // Only proceed is overridden, and it records that it was called.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // The error object is passed as null; the client is expected to show a dialog instead of
        // proceeding straight away.
        client().onReceivedSslError(webView, handler, null);
        assertFalse(proceeded[0]);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button is reached by position, the second child of the first child of the
        // dialog's content view, so a change in that layout breaks this lookup.
        View ok = ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        ok.performClick();
        assertTrue(proceeded[0]);
    }

    @Test
    public void aWeixinPayLinkOnlyStartsThePayApp() {
        open(PAGE);
        // The pay link's custom scheme is handled, returning true, and is started as an
        // ACTION_VIEW intent on the application while the WebView keeps PAGE as its last load.
        assertTrue(client().shouldOverrideUrlLoading(webView, "weixin://wap/pay?appid=wx1&prepayid=p1"));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?appid=wx1&prepayid=p1", pay.getDataString());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
