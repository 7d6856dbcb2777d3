package com.yy.mobile.plugin.pluginunionmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.feedback.repo.UnionReportRepository;
import com.yy.mobile.plugin.main.events.*;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.event.GameCompetitionActionEventArgs;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.JsSupporttedPopupComponent;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webviewutil.event.WebCloseButtonSettingEvent;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yymobile.core.plugincenter.PluginCenterApiExtend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The "ui" jobs of the part-2 handlers, each called as the page's module calls it: through ui$$Binder.invoke. */
@RunWith(RobolectricTestRunner.class)
public class UiBinderTest {
    static final String OK = "{\"code\":0}", OK_CB = "'" + OK + "'", FAIL = "{\"code\":-1}";

    final List<String> cbs = new ArrayList<>(), calls = new ArrayList<>();
    final List<Object> bus = new ArrayList<>();
    final ui$$Binder binder = new ui$$Binder();
    final UiJsParam p = new UiJsParam();
    FragmentActivity act;
    WebView web;
    Disposable sub;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        GlobalActivityManager.INSTANCE.init(app);
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        web = new WebView(act);
        // The page's screen: its delegate, its title bar API and its web view holder, recording what is asked.
        Object page = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{UIDelegateEx.class, IJsSupportWebApi.class, IWebviewCommonMethod.class}, (o, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) return m.invoke(calls, a);
                    if (m.getName().equals("getWebView")) return web;
                    calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                    return null;
                });
        p.setContextHolder(new WeakReference<>(act));
        p.setMUiDelegate((UIDelegateEx) page);
        p.setMIJsSupportWebApiHolder(new WeakReference<>(page));
        p.setMWebviewCommonMethodHolder(new WeakReference<>(page));
        binder.inject();
        sub = RxBus.getDefault().register(Object.class).subscribe(bus::add);
    }

    @After
    public void tearDown() {
        sub.dispose();
        LoginUtil.logout();
    }

    String call(String method, String json) {
        String ret = binder.invoke(method, json, cbs::add, p);
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    /** Calls the job and checks the event it posted. */
    void ev(String method, String json, Class<?> event) {
        call(method, json);
        assertEquals(event, bus.get(bus.size() - 1).getClass());
    }

    /** Calls the job and checks what it asked of the page's screen. */
    void asks(String method, String json, String what) {
        call(method, json);
        assertEquals(what, lastCall());
    }

    /** Calls the job and checks what it returned and what the page's callback got last. */
    void answers(String method, String json, String ret, String cb) {
        assertEquals(ret, call(method, json));
        assertEquals(cb, lastCb());
    }

    <T> T posted(Class<T> type) {
        return type.cast(bus.get(bus.size() - 1));
    }

    String lastCb() {
        return cbs.get(cbs.size() - 1);
    }

    String lastCall() {
        return calls.get(calls.size() - 1);
    }

    void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void binderRules() {
        assertNull(binder.invoke(null, "{}", cbs::add, p));
        assertEquals("error:not match the method", binder.invoke("noSuch", "{}", cbs::add, p));
        assertTrue(binder.contains("showWebPopupWindow") && !binder.contains("noSuch"));
        // Results that are not strings come back JSON-encoded: a boolean (no context: false at once), a ResultData.
        assertEquals("false", binder.invoke("openCameraOrAlbumForUrl", "", cbs::add, null));
        assertEquals(OK, call("commitDailyCommission", "{}"));
        // With a JS method delegate a cross-process handler runs later, on the activity the delegate gives.
        List<Runnable> later = new ArrayList<>();
        p.setJsMethodDelegate(m -> later.add(() -> m.onExecuteJsMethod(act)));
        cbs.clear();
        assertNull(call("startDisplay", "{}"));
        assertTrue(cbs.isEmpty());
        later.get(0).run();
        assertEquals(OK_CB, lastCb());
        assertEquals("{}", posted(IWebViewClient_startDisplay_EventArgs.class).getParam());
    }

    @Test
    public void busEventJobs() {
        ev("onCloseTaskWebDialog", "", IWebViewClient_onCloseTaskWebDialog_EventArgs.class);
        ev("onExchangeSuccessToast", "", ICavalierClient_onExchangeSuccessToast_EventArgs.class);
        ev("onRefreshTaskSystem", "{\"type\":3}", IWebViewClient_onRefreshTaskSystem_EventArgs.class);
        assertEquals(3, posted(IWebViewClient_onRefreshTaskSystem_EventArgs.class).getType());
        ev("onStartUpYearPk", "{\"sid\":1,\"ssid\":2}", IWebViewClient_onStartUpYearPk_EventArgs.class);
        ev("ys_channelChange", "{\"topcid\":\"10\",\"subcid\":\"11\"}", IJscallMethodClient_ys_channelChange_EventArgs.class);
        assertEquals(11, posted(IJscallMethodClient_ys_channelChange_EventArgs.class).getSubcid());
        ev("ys_closeTopWebView", "", IJscallMethodClient_ys_closeTopWebView_EventArgs.class);
        ev("ys_showTopWebView", "", IJscallMethodClient_ys_showTopWebView_EventArgs.class);
        ev("openActWindow", "{\"windowType\":1}", IWebViewClient_openLowLayoutActWindow_EventArgs.class);
        ev("showAct", "{\"id\":4}", IWebViewClient_openActWindow_EventArgs.class);
        ev("setLayout", "{\"x\":1}", IWebViewClient_addNewWebLayout_EventArgs.class);
        ev("setLayoutPX", "{\"x\":2}", IWebViewClient_addNewWebLayoutPX_EventArgs.class);
        posted(IWebViewClient_addNewWebLayoutPX_EventArgs.class).getCallback().invokeCallback("done");
        assertEquals("done", lastCb());
        ev("setWebViewHeight", "{\"height\":300}", IWebViewClient_setWebViewHeight_EventArgs.class);
        ev("setWebViewWidth", "{\"width\":200}", IWebViewClient_setWebViewWidth_EventArgs.class);
        ev("startMonitor", "{}", IWebViewClient_startMonitor_EventArgs.class);
        ev("showTreasureBoxRedPoint", "{\"show\":1}", IWebViewClient_showTreasureBoxRedPoint_EventArgs.class);
        ev("showApplyTreasureDialog", "", IWebViewClient_applyTreasureDiaglog_EventArgs.class);
        ev("showChuanYunJianBroadcast", "{\"uid\":\"5\"}", IWebViewClient_showPublicChatMessage_EventArgs.class);
        assertEquals(5, posted(IWebViewClient_showPublicChatMessage_EventArgs.class).getUid());
        ev("showNewLoginDialog", "", IBenchClient_showNewLoginDialog_EventArgs.class);
        ev("onOrderStatusChange", "{\"status\":\"0\"}", IOrderClient_removeRelay_EventArgs.class);
        ev("onGetBackPasswordResult", "{\"code\":\"0\"}", IAuthClient_onGetBackPwdSuccess_EventArgs.class);
        // part 1
        ev("buyAtmosphereLampSuccess", "{\"uid\":\"1\",\"success\":\"1\"}", IWebViewClient_lampOpen_EventArgs.class);
        ev("closeActWindow", "{}", IWebViewClient_closeActWindow_EventArgs.class);
        ev("closeWebPage", "", IChannelTurntableClient_onJsCallCloseWeb_EventArgs.class);
        ev("hideWebPage", "", IChannelTurntableClient_onJsCallHideWeb_EventArgs.class);
        ev("closeWeekStarWeb", "", IWebViewClient_WeekStarWebClose_EventArgs.class);
        ev("onCompetitionAction", "{\"action\":2}", GameCompetitionActionEventArgs.class);
        ev("enableGoBackAndCloseModal", "{\"enable\":true}", WebCloseButtonSettingEvent.class);
        ev("launchLivePlugin", "{\"pluginid_android\":\"5\",\"from\":\"web\"}", IPluginCenterClient_loadPluginByTaskId_EventArgs.class);
        ev("onBindPhoneResult", "{\"code\":\"1\",\"uid\":\"9\"}", IProfileClient_onJsCallBackPhoneBindState_EventArgs.class);
    }

    @Test
    public void pageScreenJobs() {
        asks("playAnimation", "{\"a\":1}", "delegatePlayAnim {\"a\":1}");
        asks("showProgressWindow", "{\"s\":1}", "delegateProgress {\"s\":1}");
        asks("setPullRefreshEnable", "{\"isRefresh\":true}", "delegateRefreshEable true");
        asks("showLoginDialog", "{}", "delegateLoginDialog {}");
        asks("webHeightPx", "{\"height\":120}", "delegateSetWebHeight {\"height\":120}");
        assertEquals(FAIL, call("webHeightPx", "bad"));
        asks("popViewController", "{}", "finishActivity");
        asks("showBackBtn", "", "showBackBtn");
        asks("onModifyPasswordResult", "{\"code\":\"0\"}", "finishActivity");
        asks("setNavigationBar", "{\"a\":1}", "setNavigationBar {\"a\":1}");
        asks("setNavigationBarAppearance", "{\"b\":1}", "setNavigationBarAppearance {\"b\":1}");
        asks("setNavigationRightButton", "{\"c\":1}", "setNavigationRightButton {\"c\":1}");
        asks("setTitleWithBackground", "{\"d\":1}", "setTitleWithBackground {\"d\":1}");
        asks("onShortCutPayDialog", "{\"balance\":5}", "onShortCutPayDialog {\"balance\":5}");
        // part 1
        asks("closeWebDialog", "", "delegateCloseWebDialog");
        answers("isClientSupportAsynWebView", "", "1", "1");
        answers("isUsingAsynWebView", "", "0", "0");
        assertEquals("delegateCloseWebDialog", lastCall());
        call("downLoadAndOpen", "{\"downLoadUrl\":\"http://127.0.0.1/a.apk\",\"fileName\":\"a.apk\"}");
        assertTrue(lastCall().startsWith("delegateDownLoadFile"));
        call("addClientFilter", "{\"scheme\":\"weixin\",\"filterIdList\":[1]}");
        assertTrue(lastCall().startsWith("addWebViweClientFilterList"));
        assertNull(call("showLoginPage", "{}"));
        LoginUtil.login(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("'{\"result\":1}'", lastCb());
    }

    @Test
    public void webViewJobs() {
        String ua = web.getSettings().getUserAgentString();
        assertEquals(OK, call("setWebviewUA", "{\"ua\":\" X/1\"}"));
        assertEquals(ua + " X/1", web.getSettings().getUserAgentString());
        assertEquals(OK, call("setWebViewSettings", "{\"webviewFeature\":16}"));
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        assertEquals(FAIL, call("setWebViewSettings", "{}"));
        answers("webViewLog", null, OK, OK_CB);
    }

    @Test
    public void dialogJobs() {
        assertEquals("true", call("openOkCancelDialog", "{\"title\":\"T\",\"buttons\":[\"No\",\"Yes\"]}"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals("\"{\\\"index\\\":1,\\\"error\\\":\\\"\\\"}\"", lastCb());
        call("showAlertDialog", "{\"title\":\"T\",\"message\":\"M\",\"buttons\":[\"OK\"]}");
        click(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(lastCb().contains("index\\\":0"));
        call("showThreeButtonDialog", "{\"buttons\":[\"a\",\"b\",\"c\"]}");
        click(alert().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(lastCb().contains("index\\\":1"));
        call("showActionSheet", "{\"title\":\"Pick\",\"buttons\":[\"a\",\"b\"]}");
        shadowOf(alert()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCb().contains("index\\\":1"));
        assertEquals(FAIL, binder.invoke("showTrueLoveAlertDialog", "{}", cbs::add, null));
        call("showTrueLoveAlertDialog", "{\"message\":\"love\",\"buttons\":[\"x\",\"y\"]}");
        assertEquals("love", shadowOf(alert()).getMessage().toString());
        call("showPicker", "{\"data\":[[\"a\",\"b\"]]}");
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
        assertEquals("'{\"index\":[0],\"value\":[\"a\"]}'", lastCb());
        assertEquals(OK, call("showReportView", "{\"type\":1,\"content\":\"spam\"}"));
        assertEquals("true", call("showLoginDialogWithText", ""));
        p.setMIJsSupportWebApiHolder(null);
        call("onShortCutPayDialog", "{\"balance\":7}");
        assertEquals("余额: 7", shadowOf(alert()).getMessage().toString());
        // part 1
        call("showParentsModeDialog", "{\"content\":\"tip\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call("toast", "{\"msg\":\"hi\"}");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payJobsStayUnpaid() {
        assertEquals("1", call("payByAli", "{\"url\":\"http://127.0.0.1/o\"}"));
        assertTrue(lastCb().contains("unpaid"));
        assertEquals("3", call("payByWX", "{}"));
        assertEquals(OK, call("onUnionPayByH5OrderId", "{\"orderId\":\"o1\"}"));
        assertTrue(lastCb().contains("unpaid"));
        assertTrue(call("onUnionPayByH5OrderId", "{}").startsWith("{\"code\":-1"));
        assertEquals("0", call("openChargePage", ""));
        // part 1
        answers("isSupportAliPay", "", "true", "true");
        answers("isSupportWXPay", "", "false", "false");
        assertEquals("\"-1\"", call("YYAnchorCreditPay", "{\"paytype\":1,\"payInfo\":\"p\"}"));
        assertTrue(lastCb().contains("unpaid"));
        assertNull(call("gotoPayOneOrder", "{}"));
    }

    @Test
    public void screenJobs() {
        call("openSettings", "");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        call("toJSSupportedWebView", "{\"url\":\"http://127.0.0.1/p\"}");
        assertEquals("http://127.0.0.1/p", shadowOf(act).getNextStartedActivity().getStringExtra("url"));
        call("openCameraOrAlbumCommon", "{\"type\":9}");
        assertTrue(lastCb().contains("-1"));
        shadowOf(act.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        answers("openCameraOrAlbum", "2", OK, OK_CB);
        assertTrue(shadowOf(act).getNextStartedActivity() != null);
        call("openNotificationPermission", "");
        assertEquals("'{\"code\":1,\"data\":\"1\"}'", lastCb());
        call("screenWidthHeight", "");
        assertTrue(lastCb().startsWith("{\"screenWidthDp\":"));
        assertEquals(OK, call("showWebPopupWindow", "{\"url\":\"http://127.0.0.1/pop\",\"title\":\"Pop\"}"));
        String tag = JsSupporttedPopupComponent.class.getName();
        assertTrue(act.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertEquals(OK, call("closeWebPopupWindow", "{}"));
        assertNull(act.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals(FAIL, call("closeWebPopupWindow", "{}"));
        // part 1
        call("gotoBrowser", "{\"url\":\"http://127.0.0.1/b\"}");
        assertTrue(shadowOf(act).getNextStartedActivity() != null);
        YYStore.INSTANCE.setMainActivity(act);
        call("closeAllWindow", "");
        assertTrue(shadowOf(act).getNextStartedActivity() != null);
        assertEquals(OK, call("openBindPhone", "{\"redirectUrl\":\"http://127.0.0.1/r\"}"));
        call("MiWebUri", "http://127.0.0.1/mi");
        call("getOrientation", "");
        assertEquals("\"{\\\"isLandscape\\\":0}\"", lastCb());
        call("getScreenSize", "");
        assertTrue(lastCb().contains("\\\"w\\\":"));
        call("getScreenSizePX", "");
        assertTrue(lastCb().contains("\\\"h\\\":"));
        call("isMinLive", "");
        assertTrue(lastCb().contains("isMinLive"));
    }

    @Test
    public void accountJobs() {
        assertEquals("\"-1\"", call("pkCloseRight", ""));
        answers("closeGiftPk", "{\"pking\":1}", "\"-1\"", "\"-1\"");
        CoreApiManager.getInstance().register(PluginCenterApiExtend.class, () -> true);
        call("pkCloseRight", "");
        assertEquals("\"0\"", lastCb());
        assertEquals(FAIL, call("txCerticate", "{\"url\":\"cert\"}").replace(",\"msg\":\"not logined\"", ""));
        assertEquals("delegateLoginDialog {\"url\":\"cert\"}", lastCall());
        BaseFragmentApi fragmentApi = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        int dialogs = fragmentApi.getLoginDialogCount();
        call("share", "{\"title\":\"S\"}");
        assertEquals(dialogs + 1, fragmentApi.getLoginDialogCount());
        LoginUtil.login(42);
        call("txCerticate", "{\"url\":\"cert\"}");
        assertTrue(shadowOf(act).getNextStartedActivity().getStringExtra("url").contains("yyuid=42&ticket=yymand.42."));
        call("share", "{\"title\":\"S\",\"shareUrl\":\"http://127.0.0.1/s\"}");
        assertEquals("S", CoreApiManager.getInstance().getApi(ShareApi.class).getShowing().title);
        assertNull(call("setLiveRoomTip", "\"{\\\"delay\\\":5,\\\"message\\\":\\\"hi\\\"}\""));
        assertEquals(5, AccountPref.instance(42).getInt("reward_notice_time", 0));
        assertEquals(OK, call("submitFeedBack", "{\"content\":\"slow page\"}"));
        assertTrue(UnionReportRepository.getFeedbacks().contains("slow page | "));
        assertEquals(FAIL, call("submitFeedBack", "{}"));
        answers("switchShakeService", "{\"enable\":1}", "{\"code\":0,\"data\":\"1\"}", "'{\"code\":0,\"data\":\"1\"}'");
        // part 1
        call("enableShakeService", "{\"enable\":0}");
        assertTrue(lastCb().contains("已关闭"));
        String openId = LoginUtil.getUnionOpenId();
        assertEquals("'\"" + openId + "\"'", call("channelid", ""));
        assertEquals("\"" + openId + "\"", call("miuid", ""));
        assertEquals("\"\\u0027\\u0027\"", call("channeltoken", ""));
        assertEquals("\"\"", call("mitoken", ""));
        assertTrue(call("channeltype", "").startsWith("'\""));
        assertTrue(call("webAppType", "").startsWith("\""));
        assertTrue(call("hdid", "").length() > 2);
        call("copyText", "{\"text\":\"hi\"}");
        assertEquals("1", lastCb());
        assertEquals("false", call("isParentMode", "{}"));
    }

    @Test
    public void answerOnlyJobs() {
        call("onOutputPageLog", "{\"fgtpwdAccount\":\"a\"}");
        assertEquals(OK_CB, lastCb());
        assertTrue(call("onOutputPageLog", "{}").startsWith("{\"code\":-1"));
        assertEquals(OK, call("queryDailyCommission", "{}"));
        assertEquals("", call("queryYbHistory", "{}"));
        answers("setPageBackMode", "{\"backMode\":\"1\"}", "", "'[]'");
        answers("showExchangeRedDiamondPage", "", OK, OK_CB);
        // part 1
        assertEquals(OK, call("hjbCallSuccess", "{}"));
        call("checkIsInstall", "{\"com.no.such\":0}");
        assertTrue(lastCb().contains("com.no.such"));
        call("checkOpenLive", "");
        assertTrue(lastCb().contains("result"));
        call("getSugToken", "");
        assertTrue(lastCb().startsWith("'{"));
        assertEquals("", call("getAuxiliaryVideoViewFrame", ""));
        assertEquals("", call("getCurrentVideoMode", ""));
        assertTrue(call("goto", "{\"uri\":\"yymobile://Nowhere/Lost\"}").startsWith("{"));
    }
}
