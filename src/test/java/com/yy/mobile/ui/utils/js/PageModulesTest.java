/*
 * Launches WebViewActivity on a local URL and, through the ShadowWebView, reaches the
 * JavaScriptInterface it registers as AndroidJSInterfaceV2, so calls go through the same bridge a
 * real page would use. Each test invokes a module method with callback "cb" via call, then
 * collects with scripts the JavaScript the activity sent back, running queued main-looper tasks
 * one at a time. Channel membership, login and the diamond preference outlive a test, so tearDown
 * resets all three. setUp drains scripts once so that anything run while the page started isn't
 * counted by a test.
 */
package com.yy.mobile.ui.utils.js;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.ICameraClient_onGetAnchorCanUseCamera_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onDismissWebDialog_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage;
import com.yy.mobile.util.javascript.JavaScriptInterface;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.UriProvider;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.h5push.H5PushManager;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCoreImpl;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The channel, shenqu, h5push and extra ui modules as a page on the web screen reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PageModulesTest {
    /**
     * The activity controller is kept so that a test can drive the screen through pause, stop and
     * destroy.
     */
    private ActivityController<WebViewActivity> screen;
    private ShadowWebView page;
    private JavaScriptInterface bridge;
    private IChannelLinkCore channel;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        // The channel core is fetched here so that tests can join channels directly and check what
        // the channel module reports.
        channel = CoreFactory.getCore(IChannelLinkCore.class);
        screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1:8080/page.html")).setup();
        // The bridge sits on the web view inside the pull-to-refresh widget, so it is looked up
        // there and not on the widget itself.
        WebView webView = ((PullToRefreshWebView) screen.get().findViewById(R.id.ptr_webview)).getRefreshableView();
        page = shadowOf(webView);
        bridge = (JavaScriptInterface) page.getJavascriptInterface("AndroidJSInterfaceV2");
        // Discards the scripts the page ran during startup.
        scripts();
    }

    @After
    public void tearDown() {
        // Puts back the diamond preference that the wallet test sets to 1.
        CommonPref.instance().putInt("isShowDiamondAndroid", 0);
        channel.leaveChannel();
        LoginUtil.logout();
    }

    private String call(String module, String method, String json) {
        return bridge.invoke(module, method, json, "cb");
    }

    /** The scripts run in the page since the last look, in order. */
    private List<String> scripts() {
        // ShadowWebView keeps only the last evaluated script, so after reading it the field is
        // cleared by reflection and one looper task is run at a time. This records every script
        // separately: two tasks that each evaluate a script yield a two-element list, not only the
        // second script.
        List<String> out = new ArrayList<>();
        while (true) {
            if (page.getLastEvaluatedJavascript() != null) out.add(page.getLastEvaluatedJavascript());
            ReflectionHelpers.setField(page, "lastEvaluatedJavascript", null);
            if (shadowOf(Looper.getMainLooper()).isIdle()) return out;
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void channelInfoIsTheJoinedChannelsAndEmptyOutsideOne() {
        // getChannelInfo answers with single-quoted JSON, and outside a channel the subsid is
        // empty.
        assertEquals("'{\"subsid\":\"\"}'", call("channel", "getChannelInfo", "{}"));
        assertEquals(asList("cb('{\"subsid\":\"\"}');"), scripts());
        // The second argument is the sub-channel, as the subsid "8" in the next answer shows.
        channel.joinChannel(7, 8, null, null);
        assertEquals("'{\"subsid\":\"8\"}'", call("channel", "getChannelInfo", "{}"));
        assertEquals(asList("cb('{\"subsid\":\"8\"}');"), scripts());
    }

    @Test
    public void aJoinedChannelAndItsMicQueueReachThePage() {
        LoginUtil.login(42);
        // Joining returns null; the page learns of it through subChannelChanged, carrying the sid
        // and subsid it passed.
        assertNull(call("channel", "joinChannel", "{\"sid\":\"100\",\"subsid\":\"200\"}"));
        assertEquals(asList("subChannelChanged({\"sid\":\"100\",\"subsid\":\"200\"});"), scripts());
        // Joining the mic queue answers cb first and then announces the queue, which lists the
        // logged-in uid 42; 42 also becomes the top mic.
        assertNull(call("channel", "joinMaixu", "{}"));
        assertEquals(asList("cb('{\"code\":0,\"message\":\"\"}');", "maiXuChanged({\"uidlist\":[{\"uid\":\"42\"}]});"), scripts());
        assertEquals(42, channel.getCurrentTopMicId());
        assertNull(call("channel", "openMic", "{}"));
        assertEquals(asList("cb('{\"code\":0,\"message\":\"\"}');"), scripts());
        // Leaving through the page clears the channel core's current channel.
        assertNull(call("channel", "leaveChannel", "{}"));
        assertNull(channel.getCurrentChannelInfo());
    }

    @Test
    public void switchVoiceTurnsVoiceOffOnlyForZero() {
        // "0" turns voice off, while the string "false" turns it back on; a missing enable field
        // gets "param error".
        assertEquals("\"ok\"", call("channel", "switchVoice", "{\"enable\":\"0\"}"));
        MediaCoreImpl media = (MediaCoreImpl) CoreFactory.getCore(IMediaCore.class);
        assertEquals(false, media.isVoiceEnabled());
        assertEquals("\"ok\"", call("channel", "switchVoice", "{\"enable\":\"false\"}"));
        assertEquals(true, media.isVoiceEnabled());
        assertEquals("\"param error\"", call("channel", "switchVoice", "{}"));
    }

    @Test
    public void requestUseCameraIsAnsweredOnceByTheCameraEvent() {
        assertEquals("0", call("shenqu", "getCurrentResId", "{}"));
        // The request answers code 0 at once; the real answer comes only when the camera event is
        // posted.
        assertEquals("{\"code\":0}", call("shenqu", "requestUseCamera", "{}"));
        scripts();
        // The first event reaches cb with the flag as an escaped JSON string in double quotes, a
        // different quoting from the other modules.
        RxBus.getDefault().post(new ICameraClient_onGetAnchorCanUseCamera_EventArgs(1, 0));
        assertEquals(asList("cb(\"{\\\"flag\\\":1}\");"), scripts());
        // A second event produces no script, so the request is answered once.
        RxBus.getDefault().post(new ICameraClient_onGetAnchorCanUseCamera_EventArgs(0, 0));
        assertEquals(asList(), scripts());
    }

    @Test
    public void aPushReachesThePagesRegisteredForItsTypeUntilThePageCloses() {
        // The h5push module registers onGift, and the data module's registerPush adds onGift2 for
        // the same type.
        assertEquals("success", call("h5push", "registerPush", "{\"type\":\"gift\",\"callback\":\"onGift\"}"));
        assertEquals(asList("cb('success');"), scripts());
        assertEquals("registerPush", call("data", "registerPush", "{\"type\":\"gift\",\"callback\":\"onGift2\"}"));
        assertEquals(asList("cb('registerPush');"), scripts());
        // push returns how many registered callbacks it reached: two for "gift" and none for a
        // type nobody registered.
        assertEquals(2, H5PushManager.getInstance().push("gift", "{\"n\":1}"));
        assertEquals(asList("onGift({\"n\":1});", "onGift2({\"n\":1});"), scripts());
        assertEquals(0, H5PushManager.getInstance().push("other", "{}"));
        // Destroying the screen drops its registrations, so the same push then reaches none.
        screen.pause().stop().destroy();
        assertEquals(0, H5PushManager.getInstance().push("gift", "{\"n\":2}"));
    }

    @Test
    public void shareAsksALoggedOutUserToLogInAndHidesThePlatformsNotInItsBits() {
        BaseFragmentApi login = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        ShareApi share = CoreApiManager.getInstance().getApi(ShareApi.class);
        String param = "{\"title\":\"T\",\"shareUrl\":\"http://s\",\"sharePlatform\":\"18\"}";
        // Baselines taken before the call, so the checks below don't depend on what earlier tests
        // did to these shared APIs.
        int dialogs = login.getLoginDialogCount();
        ShareRequest before = share.getShowing();
        // While logged out, the call still answers code 0 but only opens a login dialog, and the
        // showing share request stays the same.
        assertEquals("{\"code\":0}", call("ui", "showAssistNewerShareViewV2", param));
        assertEquals(dialogs + 1, login.getLoginDialogCount());
        assertEquals(before, share.getShowing());

        LoginUtil.login(42);
        assertEquals("{\"code\":0}", call("ui", "showAssistNewerShareViewV2", param));
        scripts();
        ShareRequest shown = share.getShowing();
        // For sharePlatform "18" exactly these three platforms are hidden, copy is off, and the
        // url comes from shareUrl.
        assertEquals(asList("Wechat", "WechatMoments", "QZone"), shown.hiddenPlatform);
        assertEquals(false, shown.isShowCopy);
        assertEquals("http://s", shown.url);
    }

    /** The next activity the screen starts, waiting up to 5 s for background work. */
    private Intent started() throws InterruptedException {
        // Polls up to 500 times at 10 ms, idling the looper each time, since the intent is started
        // after background work; on timeout it returns null and the caller's getDataString throws.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(screen.get()).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void miWebUriGivesTheTokenOnlyToTheBackendsOwnHost() throws InterruptedException {
        LoginUtil.login(42);
        channel.joinChannel(7, 8, null, null);
        // For a URL on the backend's base, sid, ssid and token are appended from the joined
        // channel and the login.
        call("ui", "MiWebUri", UriProvider.getBase() + "/mi?a=1");
        assertTrue(started().getDataString().contains("&sid=7&ssid=8&token="));
        // A URL on another host is opened unchanged, with no token added.
        call("ui", "MiWebUri", "http://partner.invalid/mi?a=1");
        assertEquals("http://partner.invalid/mi?a=1", started().getDataString());
    }

    @Test
    public void theWalletPageOpensFromANonActivityContext() {
        LoginUtil.login(42);
        CommonPref.instance().putInt("isShowDiamondAndroid", 1);
        // Invoked directly with the application context and a null param, it returns "1" and
        // starts the wallet page with MP_WALLET_LIST as its url extra.
        assertEquals("1", new OpenCharePage().invoke(RuntimeEnvironment.getApplication(), null));
        assertEquals(UriProvider.MP_WALLET_LIST,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void showProgressWindowAnswersWithoutACallback() {
        // A null callback name still gets code 0 back.
        assertEquals("{\"code\":0}", bridge.invoke("ui", "showProgressWindow", "{}", null));
    }

    @Test
    public void dismissWebViewPostsThePagesParam() {
        // The observer is subscribed before the call so that it catches the event the call posts.
        TestObserver<IMobileLiveClient_onDismissWebDialog_EventArgs> posted =
                RxBus.getDefault().register(IMobileLiveClient_onDismissWebDialog_EventArgs.class).test();
        assertEquals("{\"code\":0}", call("ui", "dismissWebView", "{\"id\":1}"));
        // The event carries the page's JSON param exactly as it was passed.
        assertEquals("{\"id\":1}", posted.values().get(0).getParam());
        assertEquals(asList("cb({\"code\":0});"), scripts());
    }
}
