/*
 * Routes calls from web-page JavaScript in the "ui" module to handler objects, with one handler
 * class for one method name or a small group of them. inject must run first. It creates the
 * objects cache and fills the methods list that contains() reads, and invoke uses objects without
 * a null check. invoke matches the method name in an if/else chain and creates the handler on
 * first use, caching it in objects under a class-name key. It then takes a Context from jsApiParam
 * when one is held, calls the handler, and returns its string, which some branches serialize with
 * JsonParser first. For several methods, a BaseCrossProcessApiParam that carries a delegate makes
 * the handler run through that delegate with an Activity it supplies, and invoke then returns
 * null; release lets each cached JsLifecycleProvider handler free itself.
 */
package com.yy.mobile.plugin.pluginunionmain;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.js.ExecuteJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddClientFilter;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckIsInstall;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckOpenLive;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseActWindow;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebPage;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWeekStarWeb;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CopyText;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DownLoadAndOpen;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.EnableShakeService;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameCompetitionAction;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetAuxiliaryVideoViewFrame;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetCurrentVideoMode;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetLampMonthState;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetOrientation;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSize;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSizePX;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetSugToken;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftJsMethod;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftPkJs;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Hdid;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideBackBtn;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideWebPage;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HjbCallSuccess;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsClientSupportAsynWebView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsMinLive;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsUsingAsynWebView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.JsToast;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LaunchLivePlugin;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Login;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiToken;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiUid;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiWebUri;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnCloseTaskWebDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnExchangeSuccessToast;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnGetBackPasswordResult;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnModifyPasswordResult;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOrderStatusChange;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOutputPageLog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnRefreshTaskSystem;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnSetNavigationBarTitle;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnStartUpYearPk;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsChannelChange;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsCloseTopWebView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsShowTopWebView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenActWindow;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenNotificationPermission;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenOkCancelDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PkCloseRight;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PlayAnimation;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PopViewController;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ScreenWidthHeight;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLiveRoomTip;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBar;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBarAppearance;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationRightButton;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPullRefreshEnable;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetTitleWithBackground;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewHeight;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewSettings;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewWidth;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebviewUA;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowActionSheet;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAlertDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowBackBtn;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowExchangeRedDiamondPage;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialogWithText;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowNewLoginDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowPicker;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowProgressWindow;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowThreeButtonDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTreasureBoxRedPoint;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartMonitor;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SubmitFeedBack;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SwitchShakeService;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.TxCerticate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.UnionPayByH5;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebHeightPx;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewLog;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JsBinder for the module named "ui". One instance holds the name list used by contains and the
 * handler cache used by invoke and release, so all three depend on inject having run on this same
 * instance.
 */
public class ui$$Binder implements JsBinder{

/**
 * Handler cache keyed by class-name strings, not by JavaScript method name. Method names that
 * route to one class therefore share one instance: BindPhone serves two names,
 * PlatformWebInterface three, LiveUi four. Entries are created lazily by invoke, and cleared only
 * by inject. The field is public, so code outside this class can read or replace entries.
 */
public Map<String, Object> objects;

/**
 * The names contains() answers true for, filled only by inject. CopyOnWriteArrayList copies its
 * array on each add, a cost paid once per inject call for its 119 adds, and in return lets
 * contains read without locking while inject rewrites the list.
 */
private List<String> methods;

/**
 * Rebuilds both collections from scratch and may be called again on the same binder. The existing
 * map and list objects are reused when present, but both are emptied. Cached handlers dropped by
 * the clear do not get release() from this method, so a caller that wants that cleanup calls
 * release() before inject().
 */
@Override
public void inject(){
	// Created lazily so that a second inject call keeps the same map object instead of replacing
	// it.
	if(objects == null){
		objects = new ConcurrentHashMap<String, Object>();
	}
	// On a first call this empties a map that is already empty. On a repeat call it forgets every
	// handler that earlier invoke calls cached, so each handler is built anew on its next use.
	objects.clear();
	// Same lazy creation as for objects, for the same reason.
	if(methods == null){
		methods = new CopyOnWriteArrayList<String>();
	}
	// Cleared before the adds so repeated inject calls do not append a second copy of every name.
	// Duplicates would not change what contains() answers, but the list would grow on each call.
	methods.clear();

	// Order here does not matter, because contains() does a linear equals() scan. invoke has its
	// own string comparisons, so a new method needs both an entry here and a branch in invoke.
	// With only the name added, contains() says true while invoke returns the not-matched error
	// string. With only the branch, contains() keeps answering false.
	methods.add("showActionSheet");
	methods.add("showExchangeRedDiamondPage");
	methods.add("closeActWindow");
	// The JavaScript name keeps its "ys_" prefix as it stands. invoke routes it to the class
	// OnYsChannelChange, whose name is spelled differently, so search by this exact string when
	// tracing a call.
	methods.add("ys_channelChange");
	methods.add("showLoginDialogWithText");
	methods.add("setNavigationBarAppearance");
	methods.add("setNavigationRightButton");
	methods.add("getScreenSizePX");
	methods.add("share");
	methods.add("launchLivePlugin");
	methods.add("checkIsInstall");
	methods.add("copyText");
	methods.add("setTitleWithBackground");
	methods.add("showBackBtn");
	methods.add("showReportView");
	methods.add("isMinLive");
	methods.add("webHeightPx");
	// The JavaScript name has no "on" prefix, but invoke routes it to the class
	// OnSetNavigationBarTitle.
	methods.add("setNavigationBarTitle");
	methods.add("showAct");
	methods.add("showLoginDialog");
	methods.add("hideBackBtn");
	methods.add("ys_closeTopWebView");
	methods.add("getOrientation");
	methods.add("setWebViewWidth");
	methods.add("closeWebDialog");
	methods.add("startMonitor");
	methods.add("switchShakeService");
	// Matching in both contains() and invoke is case-sensitive, so the leading capital here must
	// match exactly what the page sends. The related names "miuid" and "mitoken" below are all
	// lowercase.
	methods.add("MiWebUri");
	methods.add("ys_showTopWebView");
	methods.add("openNotificationPermission");
	methods.add("closeWebPage");
	methods.add("showAlertDialog");
	methods.add("gotoPayOneOrder");
	methods.add("addClientFilter");
	methods.add("hideWebPage");
	methods.add("miuid");
	methods.add("openSettings");
	methods.add("openCameraOrAlbum");
	methods.add("toJSSupportedWebView");
	methods.add("enableShakeService");
	methods.add("isSupportAliPay");
	methods.add("popViewController");
	methods.add("openActWindow");
	methods.add("closeWeekStarWeb");
	methods.add("onStartUpYearPk");
	methods.add("setWebViewHeight");
	methods.add("showProgressWindow");
	methods.add("onModifyPasswordResult");
	methods.add("mitoken");
	methods.add("checkOpenLive");
	methods.add("getScreenSize");
	methods.add("onOutputPageLog");
	methods.add("setWebviewUA");
	methods.add("submitFeedBack");
	methods.add("screenWidthHeight");
	methods.add("openCameraOrAlbumForUrl");
	methods.add("showChuanYunJianBroadcast");
	// Routed by invoke to GiftPkJs.closeGiftPk rather than to an invoke method, and cached under
	// the GiftPkJs key.
	methods.add("closeGiftPk");
	// Routed to WebViewPopupApiModule, and the matching close name further down goes to a separate
	// class, WebViewClosePopupApiModule. The two hold separate cache entries, so neither sees the
	// other's instance fields.
	methods.add("showWebPopupWindow");
	methods.add("txCerticate");
	// The JavaScript name is spelled "openChargePage", while the handler class and its cache key
	// are OpenCharePage. A search for one spelling will not find the other.
	methods.add("openChargePage");
	methods.add("showTreasureBoxRedPoint");
	methods.add("showApplyTreasureDialog");
	methods.add("pkCloseRight");
	methods.add("getSugToken");
	// This name and "openBindPhone" on the next line both route to the single cached BindPhone
	// instance, through its methods onBindPhoneResult and openBindPhone.
	methods.add("onBindPhoneResult");
	methods.add("openBindPhone");
	methods.add("isUsingAsynWebView");
	methods.add("gotoBrowser");
	// Routed to the class GameCompetitionAction, not to a class named after this string.
	methods.add("onCompetitionAction");
	methods.add("setLayoutPX");
	methods.add("setPullRefreshEnable");
	methods.add("showNewLoginDialog");
	methods.add("commitDailyCommission");
	methods.add("showTrueLoveAlertDialog");
	methods.add("setWebViewSettings");
	methods.add("setLayout");
	methods.add("onShortCutPayDialog");
	methods.add("isSupportWXPay");
	methods.add("setPageBackMode");
	methods.add("closeAllWindow");
	methods.add("getCurrentVideoMode");
	methods.add("getAuxiliaryVideoViewFrame");
	methods.add("showThreeButtonDialog");
	methods.add("onOrderStatusChange");
	// This name and the next three ("enableGoBackAndCloseModal", "isParentMode",
	// "showParentsModeDialog") all route to one cached LiveUi instance, each to a method of its
	// own.
	methods.add("YYAnchorCreditPay");
	methods.add("enableGoBackAndCloseModal");
	methods.add("isParentMode");
	methods.add("showParentsModeDialog");
	methods.add("onGetBackPasswordResult");
	// Routed to the class UnionPayByH5. The "OrderId" suffix exists only in the JavaScript name.
	methods.add("onUnionPayByH5OrderId");
	methods.add("setLiveRoomTip");
	// Routed to Login.showLoginPage, whose branch in invoke never assigns str, so this name always
	// answers null.
	methods.add("showLoginPage");
	// Routed to the class JsToast.
	methods.add("toast");
	methods.add("isClientSupportAsynWebView");
	methods.add("setNavigationBar");
	methods.add("closeWebPopupWindow");
	methods.add("hjbCallSuccess");
	methods.add("hdid");
	// "goto" is a reserved word in Java, so the handler class is named GotoApi instead.
	methods.add("goto");
	methods.add("onExchangeSuccessToast");
	methods.add("queryYbHistory");
	// Routed to GetLampMonthState.invoke, and its result is JSON-serialized before being returned.
	methods.add("buyAtmosphereLampSuccess");
	methods.add("startDisplay");
	methods.add("playAnimation");
	methods.add("onRefreshTaskSystem");
	methods.add("onCloseTaskWebDialog");
	methods.add("queryDailyCommission");
	methods.add("payByAli");
	methods.add("showPicker");
	methods.add("webViewLog");
	methods.add("openOkCancelDialog");
	methods.add("downLoadAndOpen");
	methods.add("payByWX");
	// This name and the next two route to PlatformWebInterface, which is cached under a key from
	// its own package rather than from uimodulemethod.
	methods.add("channeltype");
	methods.add("channelid");
	methods.add("channeltoken");
	// Routed to the class GiftJsMethod, which receives only the callback.
	methods.add("webAppType");
	methods.add("openCameraOrAlbumCommon");
}

/**
 * Returns the handler's string, which is JSON text from JsonParser.toJson in some branches. It
 * returns null for a null method, null when the call is handed to a cross-process delegate, null
 * for "showLoginPage", and the literal "error:not match the method" for unknown names. param and
 * callback are final because the anonymous ExecuteJsMethod classes capture them. Precondition:
 * inject has already run on this binder.
 */
@Override
public String invoke(String method, final String param, final IApiModule.IJSCallback callback, JsApiParam jsApiParam){
	// A null name gets null, not the not-matched string, so the caller cannot tell this case from
	// a handler that returned null. The check must come first, because the equals() calls below
	// are made on the literal and would simply fall through to the error string.
	if(method == null){
		return null;
	}
	// Both are reset to null on each call. context is set per branch only when jsApiParam holds a
	// context holder. str stays null on the delegate paths and in the showLoginPage branch.
	Context context = null;
	String str = null;
	// Most branches follow three steps: cache the handler on first use, take the Context from
	// jsApiParam if there is one, then call the handler. Names are tested in order with equals(),
	// so each call runs at most one branch.
	if("showActionSheet".equals(method) ){
		// First use creates the handler and later calls reuse the cached one. Any state a handler
		// keeps in its fields therefore carries across calls until inject clears the map.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowActionSheet") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowActionSheet", new ShowActionSheet());
		}
		// The value from the holder's get() is cast to Context, so anything else held there throws
		// ClassCastException. context stays null when jsApiParam or its holder is null.
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// jsApiParam is cast to UiJsParam. A null jsApiParam passes the cast as null, but a
		// JsApiParam of another type throws ClassCastException here before the handler runs.
		str = ((ShowActionSheet)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowActionSheet")).invoke(param,  (UiJsParam)jsApiParam, callback );
	} else if("showExchangeRedDiamondPage".equals(method) ){
		// Cached under its own class-name key; the lazy creation repeats as in the first branch.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowExchangeRedDiamondPage") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowExchangeRedDiamondPage", new ShowExchangeRedDiamondPage());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only the callback goes to the handler, so the page's param text has no effect on this
		// call.
		str = ((ShowExchangeRedDiamondPage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowExchangeRedDiamondPage")).invoke( callback );
	} else if("closeActWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseActWindow") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseActWindow", new CloseActWindow());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The handler's return value goes through JsonParser.toJson before being handed back,
		// unlike openActWindow, which returns its handler's string unchanged.
		str = JsonParser.toJson(((CloseActWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseActWindow")).invoke( param,  callback ));
	} else if("ys_channelChange".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsChannelChange") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsChannelChange", new OnYsChannelChange());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The raw param string goes to the handler as received, so parsing and validating it is up
		// to OnYsChannelChange.
		str = ((OnYsChannelChange)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsChannelChange")).invoke( param,  callback );
	} else if("showLoginDialogWithText".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialogWithText") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialogWithText", new ShowLoginDialogWithText());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// context is passed even when it is null, so the handler must cope with a missing holder.
		str = ((ShowLoginDialogWithText)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialogWithText")).invoke( context,  callback );
	} else if("setNavigationBarAppearance".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBarAppearance") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBarAppearance", new SetNavigationBarAppearance());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param, the possibly null context, the UiJsParam cast and the callback. The cast
		// fails for a non-UiJsParam argument, so this branch needs the UI kind of parameter.
		str = ((SetNavigationBarAppearance)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBarAppearance")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("setNavigationRightButton".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationRightButton") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationRightButton", new SetNavigationRightButton());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Same four-argument shape as setNavigationBarAppearance, with the same requirement that
		// jsApiParam be a UiJsParam or null.
		str = ((SetNavigationRightButton)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationRightButton")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("getScreenSizePX".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSizePX") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSizePX", new GetScreenSizePX());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Takes only context and callback; the pixel-based sibling of getScreenSize, whose handler
		// has the same argument shape.
		str = ((GetScreenSizePX)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSizePX")).invoke( context,  callback );
	} else if("share".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share", new Share());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param, context, the UiJsParam cast and callback. A jsApiParam of another
		// JsApiParam type makes the cast throw before sharing starts.
		str = ((Share)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Share")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("launchLivePlugin".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LaunchLivePlugin") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LaunchLivePlugin", new LaunchLivePlugin());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param, context and callback. There is no UiJsParam cast, so any JsApiParam type
		// is accepted here.
		str = ((LaunchLivePlugin)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LaunchLivePlugin")).invoke( param,  context,  callback );
	} else if("checkIsInstall".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckIsInstall") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckIsInstall", new CheckIsInstall());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call; as with the other UiJsParam casts, the argument must be that type or
		// null.
		str = ((CheckIsInstall)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckIsInstall")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("copyText".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CopyText") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CopyText", new CopyText());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The result is run through JsonParser.toJson, so the page gets the JSON form of what
		// CopyText returns.
		str = JsonParser.toJson(((CopyText)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CopyText")).invoke( param,  context,  callback ));
	} else if("setTitleWithBackground".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetTitleWithBackground") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetTitleWithBackground", new SetTitleWithBackground());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call with param, context, the UiJsParam cast and callback.
		str = ((SetTitleWithBackground)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetTitleWithBackground")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("showBackBtn".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowBackBtn") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowBackBtn", new ShowBackBtn());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Shares its argument shape with hideBackBtn (context, UiJsParam, callback), but the two
		// use separate handler classes and cache entries.
		str = ((ShowBackBtn)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowBackBtn")).invoke( context, (UiJsParam)jsApiParam,  callback );
	} else if("showReportView".equals(method) ){
		// First of the branches that can hand the call to a cross-process delegate. Its handler is
		// still created here in the calling process before that choice is made.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView", new ShowReportView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The delegate path is taken only when jsApiParam is a BaseCrossProcessApiParam whose
		// getJsMethodDelegate() is non-null. Otherwise the handler runs directly with the context
		// read above and its string is returned.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			// The same object as jsApiParam, viewed as BaseCrossProcessApiParam so its delegate
			// can be reached.
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			// On the delegate path str is never assigned, so invoke returns null. The handler's
			// return value inside onExecuteJsMethod is dropped, and any answer must reach the page
			// through callback.
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					// The delegate supplies the Activity context1, which takes the place of the
					// context read from jsApiParam. The handler is looked up in objects only when
					// the delegate calls back, so if inject has cleared the map in between, that
					// lookup finds nothing.
					@Override
					public void onExecuteJsMethod(Activity context1){
						((ShowReportView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView")).invoke( param, context1, callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((ShowReportView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((ShowReportView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowReportView")).invoke( param,  context,  callback );
		}
	} else if("isMinLive".equals(method) ){
		// Created on first use like the others; the call below gives it context, the UiJsParam
		// cast and callback but not param.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsMinLive") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsMinLive", new IsMinLive());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// No param is passed, so the answer depends only on the context, the UI parameter and the
		// handler's own state.
		str = ((IsMinLive)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsMinLive")).invoke( context, (UiJsParam)jsApiParam,  callback );
	} else if("webHeightPx".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebHeightPx") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebHeightPx", new WebHeightPx());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param, the UiJsParam cast and callback but no context.
		str = ((WebHeightPx)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebHeightPx")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("setNavigationBarTitle".equals(method) ){
		// The method name "setNavigationBarTitle" maps to the class OnSetNavigationBarTitle, so
		// the cache key uses the class spelling.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnSetNavigationBarTitle") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnSetNavigationBarTitle", new OnSetNavigationBarTitle());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((OnSetNavigationBarTitle)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnSetNavigationBarTitle")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("showAct".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct", new ShowAct());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only param and callback are passed; no context or UI parameter reaches ShowAct.
		str = ((ShowAct)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAct")).invoke( param,  callback );
	} else if("showLoginDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialog", new ShowLoginDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param, the UiJsParam cast and callback; the sibling showLoginDialogWithText
		// instead gets context and callback.
		str = ((ShowLoginDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowLoginDialog")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("hideBackBtn".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideBackBtn") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideBackBtn", new HideBackBtn());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Mirror of showBackBtn, with the same argument shape.
		str = ((HideBackBtn)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideBackBtn")).invoke( context, (UiJsParam)jsApiParam,  callback );
	} else if("ys_closeTopWebView".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsCloseTopWebView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsCloseTopWebView", new OnYsCloseTopWebView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call; the opening counterpart "ys_showTopWebView" uses a separate class
		// and cache entry.
		str = ((OnYsCloseTopWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsCloseTopWebView")).invoke( callback );
	} else if("getOrientation".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetOrientation") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetOrientation", new GetOrientation());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// context may be null here when jsApiParam holds no context holder.
		str = ((GetOrientation)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetOrientation")).invoke( context,  callback );
	} else if("setWebViewWidth".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewWidth") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewWidth", new SetWebViewWidth());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param and callback only; the height counterpart setWebViewHeight uses the same
		// shape.
		str = ((SetWebViewWidth)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewWidth")).invoke( param,  callback );
	} else if("closeWebDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebDialog", new CloseWebDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The UiJsParam cast and callback go in, and the result is serialized with
		// JsonParser.toJson.
		str = JsonParser.toJson(((CloseWebDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebDialog")).invoke( (UiJsParam)jsApiParam,  callback ));
	} else if("startMonitor".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartMonitor") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartMonitor", new StartMonitor());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback straight to the handler.
		str = ((StartMonitor)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartMonitor")).invoke( param,  callback );
	} else if("switchShakeService".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SwitchShakeService") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SwitchShakeService", new SwitchShakeService());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Returns the handler's string unchanged, while enableShakeService, its neighbour in
		// purpose, serializes its result with JsonParser.
		str = ((SwitchShakeService)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SwitchShakeService")).invoke( param,  callback );
	} else if("MiWebUri".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiWebUri") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiWebUri", new MiWebUri());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives param, context and callback, with no UiJsParam cast.
		str = ((MiWebUri)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiWebUri")).invoke( param,  context,  callback );
	} else if("ys_showTopWebView".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsShowTopWebView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsShowTopWebView", new OnYsShowTopWebView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call paired with "ys_closeTopWebView", which is served by a different
		// class.
		str = ((OnYsShowTopWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnYsShowTopWebView")).invoke( callback );
	} else if("openNotificationPermission".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenNotificationPermission") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenNotificationPermission", new OpenNotificationPermission());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((OpenNotificationPermission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenNotificationPermission")).invoke( param,  callback );
	} else if("closeWebPage".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebPage") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebPage", new CloseWebPage());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call whose result is JSON-serialized before return.
		str = JsonParser.toJson(((CloseWebPage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWebPage")).invoke( callback ));
	} else if("showAlertDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAlertDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAlertDialog", new ShowAlertDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((ShowAlertDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowAlertDialog")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("gotoPayOneOrder".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder", new GotoPayOneOrder());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate or direct choice as described in the showReportView branch. The delegate, when
		// present, supplies the Activity.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			// When a delegate exists the call is queued to it and str stays null. The direct path
			// returns GotoPayOneOrder's result.
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					// GotoPayOneOrder gets only param and an Activity here, with no callback on
					// either path. On the delegate path the page therefore hears nothing back from
					// this binder.
					@Override
					public void onExecuteJsMethod(Activity context1){
						((GotoPayOneOrder)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder")).invoke( param, context1 );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((GotoPayOneOrder)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder")).invoke( param,  context );
			}
		} else {
			//默认走之前的函数调用
			str = ((GotoPayOneOrder)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoPayOneOrder")).invoke( param,  context );
		}
	} else if("addClientFilter".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddClientFilter") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddClientFilter", new AddClientFilter());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls addClientFilter rather than invoke, with callback before the UiJsParam cast, an
		// argument order unlike the other handlers.
		str = ((AddClientFilter)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.AddClientFilter")).addClientFilter( param,  callback, (UiJsParam)jsApiParam );
	} else if("hideWebPage".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideWebPage") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideWebPage", new HideWebPage());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call; unlike closeWebPage, which is also serialized, this branch is for
		// hiding rather than closing in the handler's naming.
		str = JsonParser.toJson(((HideWebPage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HideWebPage")).invoke( callback ));
	} else if("miuid".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiUid") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiUid", new MiUid());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only; the answer comes from MiUid itself, not from param.
		str = ((MiUid)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiUid")).invoke( callback );
	} else if("openSettings".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings", new OpenSettings());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate or direct choice as in showReportView; OpenSettings gets an Activity or the
		// plain context, plus callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OpenSettings)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings")).invoke( context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((OpenSettings)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings")).invoke( context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((OpenSettings)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenSettings")).invoke( context,  callback );
		}
	} else if("openCameraOrAlbum".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum", new OpenCameraOrAlbum());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Same delegate choice, but the handler method is openCameraOrAlbum rather than invoke. It
		// takes param, the Activity or context, and callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OpenCameraOrAlbum)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum")).openCameraOrAlbum( param,  context1, callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((OpenCameraOrAlbum)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum")).openCameraOrAlbum( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((OpenCameraOrAlbum)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbum")).openCameraOrAlbum( param,  context,  callback );
		}
	} else if("toJSSupportedWebView".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView", new ToJSSupportedWebView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. On both paths ToJSSupportedWebView gets param, the Activity or
		// context, and callback, and only the direct path returns its string.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((ToJSSupportedWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((ToJSSupportedWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView")).invoke( param,  context, callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((ToJSSupportedWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ToJSSupportedWebView")).invoke( param,  context, callback );
		}
	} else if("enableShakeService".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.EnableShakeService") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.EnableShakeService", new EnableShakeService());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The result is serialized with JsonParser.toJson, unlike switchShakeService, which
		// returns its handler's string as is.
		str = JsonParser.toJson(((EnableShakeService)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.EnableShakeService")).invoke( param,  callback ));
	} else if("isSupportAliPay".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay", new IsSupportAliPay());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call; the payByAli branch further down uses a different class.
		str = ((IsSupportAliPay)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportAliPay")).invoke( callback );
	} else if("popViewController".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PopViewController") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PopViewController", new PopViewController());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call with param, context, the UiJsParam cast and callback.
		str = ((PopViewController)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PopViewController")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("openActWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenActWindow") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenActWindow", new OpenActWindow());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Returns the handler string unchanged, while its closing counterpart closeActWindow is
		// JSON-serialized.
		str = ((OpenActWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenActWindow")).invoke( param,  callback );
	} else if("closeWeekStarWeb".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWeekStarWeb") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWeekStarWeb", new CloseWeekStarWeb());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call with a JSON-serialized result.
		str = JsonParser.toJson(((CloseWeekStarWeb)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseWeekStarWeb")).invoke( callback ));
	} else if("onStartUpYearPk".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnStartUpYearPk") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnStartUpYearPk", new OnStartUpYearPk());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only param is passed, with no callback, so the page can learn the outcome only from the
		// returned string.
		str = ((OnStartUpYearPk)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnStartUpYearPk")).invoke( param );
	} else if("setWebViewHeight".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewHeight") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewHeight", new SetWebViewHeight());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback, the same shape as setWebViewWidth.
		str = ((SetWebViewHeight)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewHeight")).invoke( param,  callback );
	} else if("showProgressWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowProgressWindow") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowProgressWindow", new ShowProgressWindow());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((ShowProgressWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowProgressWindow")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("onModifyPasswordResult".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnModifyPasswordResult") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnModifyPasswordResult", new OnModifyPasswordResult());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call; the related onGetBackPasswordResult branch has the same shape with
		// its own class.
		str = ((OnModifyPasswordResult)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnModifyPasswordResult")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("mitoken".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiToken") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiToken", new MiToken());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call, like the "miuid" branch.
		str = ((MiToken)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MiToken")).invoke( callback );
	} else if("checkOpenLive".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckOpenLive") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckOpenLive", new CheckOpenLive());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// context and callback go in, and the result is JSON-serialized.
		str = JsonParser.toJson(((CheckOpenLive)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CheckOpenLive")).invoke( context, callback ));
	} else if("getScreenSize".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSize") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSize", new GetScreenSize());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Same context-and-callback shape as getScreenSizePX, using a separate handler class.
		str = ((GetScreenSize)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetScreenSize")).invoke( context, callback );
	} else if("onOutputPageLog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOutputPageLog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOutputPageLog", new OnOutputPageLog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback; the page's log text arrives in param as sent.
		str = ((OnOutputPageLog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOutputPageLog")).invoke( param, callback );
	} else if("setWebviewUA".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebviewUA") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebviewUA", new SetWebviewUA());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((SetWebviewUA)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebviewUA")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("submitFeedBack".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SubmitFeedBack") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SubmitFeedBack", new SubmitFeedBack());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only param and context are passed, with no callback, so the returned string is the sole
		// answer to the page.
		str = ((SubmitFeedBack)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SubmitFeedBack")).invoke( param,  context );
	} else if("screenWidthHeight".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ScreenWidthHeight") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ScreenWidthHeight", new ScreenWidthHeight());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives context, the UiJsParam cast and callback but not param.
		str = ((ScreenWidthHeight)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ScreenWidthHeight")).invoke( context, (UiJsParam)jsApiParam,  callback );
	} else if("openCameraOrAlbumForUrl".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl", new OpenCameraOrAlbumForUrl());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. This handler takes callback first and the Activity or context
		// second, with no param, and the direct path serializes its result with JsonParser.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OpenCameraOrAlbumForUrl)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl( callback,  context1 );
					}
				});
			} else {
				//默认走之前的函数调用
				str = JsonParser.toJson(((OpenCameraOrAlbumForUrl)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl( callback,  context ));
			}
		} else {
			//默认走之前的函数调用
			str = JsonParser.toJson(((OpenCameraOrAlbumForUrl)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl( callback,  context ));
		}
	} else if("showChuanYunJianBroadcast".equals(method) ){
		// Created on first use; the call below passes param and callback only.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast", new ShowChuanYunJianBroadcast());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Two-argument call with param and callback.
		str = ((ShowChuanYunJianBroadcast)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowChuanYunJianBroadcast")).invoke( param,  callback );
	} else if("closeGiftPk".equals(method) ){
		// The JavaScript name "closeGiftPk" is served by the GiftPkJs class, cached under that
		// class's key.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftPkJs") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftPkJs", new GiftPkJs());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls closeGiftPk with callback first and param second, the reverse of most handlers
		// here.
		str = ((GiftPkJs)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftPkJs")).closeGiftPk( callback,  param );
	} else if("showWebPopupWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule", new WebViewPopupApiModule());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; WebViewPopupApiModule gets param, the Activity or context, and
		// callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((WebViewPopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((WebViewPopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((WebViewPopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewPopupApiModule")).invoke( param,  context,  callback );
		}
	} else if("txCerticate".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.TxCerticate") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.TxCerticate", new TxCerticate());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call with param, context, the UiJsParam cast and callback.
		str = ((TxCerticate)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.TxCerticate")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("openChargePage".equals(method) ){
		// The cache key follows the class spelling OpenCharePage, not the JavaScript name
		// openChargePage.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage", new OpenCharePage());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. OpenCharePage gets only the Activity or context and callback,
		// so the page's param is not used.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OpenCharePage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage")).invoke( context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((OpenCharePage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage")).invoke( context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((OpenCharePage)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCharePage")).invoke( context,  callback );
		}
	} else if("showTreasureBoxRedPoint".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTreasureBoxRedPoint") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTreasureBoxRedPoint", new ShowTreasureBoxRedPoint());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only param is passed; no callback reaches this handler.
		str = ((ShowTreasureBoxRedPoint)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTreasureBoxRedPoint")).invoke( param );
	} else if("showApplyTreasureDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog", new ShowApplyTreasureDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((ShowApplyTreasureDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowApplyTreasureDialog")).invoke( callback );
	} else if("pkCloseRight".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PkCloseRight") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PkCloseRight", new PkCloseRight());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((PkCloseRight)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PkCloseRight")).invoke( callback );
	} else if("getSugToken".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetSugToken") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetSugToken", new GetSugToken());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call with a JSON-serialized result.
		str = JsonParser.toJson(((GetSugToken)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetSugToken")).invoke( callback ));
	} else if("onBindPhoneResult".equals(method) ){
		// BindPhone is shared with the "openBindPhone" branch below. Whichever name is called
		// first creates the instance, and the other reuses it.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone", new BindPhone());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls onBindPhoneResult with callback, the UiJsParam cast, context and then param, an
		// argument order unique to this handler.
		str = ((BindPhone)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone")).onBindPhoneResult( callback, (UiJsParam)jsApiParam,  context, param);
	} else if("openBindPhone".equals(method) ){
		// Same key as the previous branch, so this check usually finds the BindPhone instance
		// already cached.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone", new BindPhone());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. openBindPhone takes the Activity or context first, then param
		// and callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((BindPhone)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone")).openBindPhone( context1, param,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((BindPhone)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone")).openBindPhone( context, param,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((BindPhone)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.BindPhone")).openBindPhone( context, param,  callback );
		}
	} else if("isUsingAsynWebView".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsUsingAsynWebView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsUsingAsynWebView", new IsUsingAsynWebView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives the UiJsParam cast and callback only; isClientSupportAsynWebView below has the
		// same shape with a different class.
		str = ((IsUsingAsynWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsUsingAsynWebView")).invoke( (UiJsParam)jsApiParam,  callback );
	} else if("gotoBrowser".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser", new GotoBrowser());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; the direct path serializes GotoBrowser's result with
		// JsonParser, and the delegate path returns null.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((GotoBrowser)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser")).invoke( param, context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = JsonParser.toJson(((GotoBrowser)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser")).invoke( param,  context,  callback ));
			}
		} else {
			//默认走之前的函数调用
			str = JsonParser.toJson(((GotoBrowser)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoBrowser")).invoke( param,  context,  callback ));
		}
	} else if("onCompetitionAction".equals(method) ){
		// "onCompetitionAction" is served by GameCompetitionAction, so the cache key uses that
		// class name.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameCompetitionAction") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameCompetitionAction", new GameCompetitionAction());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((GameCompetitionAction)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GameCompetitionAction")).invoke( param, callback );
	} else if("setLayoutPX".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX", new SetLayoutPX());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Takes param and callback; the pixel variant of setLayout, which has the same shape.
		str = ((SetLayoutPX)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayoutPX")).invoke( param,  callback );
	} else if("setPullRefreshEnable".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPullRefreshEnable") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPullRefreshEnable", new SetPullRefreshEnable());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((SetPullRefreshEnable)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPullRefreshEnable")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("showNewLoginDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowNewLoginDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowNewLoginDialog", new ShowNewLoginDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call; unlike showLoginDialog, no param reaches this handler.
		str = ((ShowNewLoginDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowNewLoginDialog")).invoke( callback );
	} else if("commitDailyCommission".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission", new CommitDailyCommission());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. CommitDailyCommission takes the Activity or context before
		// param, and the direct path JSON-serializes the result.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((CommitDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission")).invoke( context1, param, callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = JsonParser.toJson(((CommitDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission")).invoke( context, param, callback ));
			}
		} else {
			//默认走之前的函数调用
			str = JsonParser.toJson(((CommitDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CommitDailyCommission")).invoke( context, param, callback ));
		}
	} else if("showTrueLoveAlertDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog", new ShowTrueLoveAlertDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; the handler gets param, the Activity or context, and callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((ShowTrueLoveAlertDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((ShowTrueLoveAlertDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((ShowTrueLoveAlertDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowTrueLoveAlertDialog")).invoke( param,  context,  callback );
		}
	} else if("setWebViewSettings".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewSettings") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewSettings", new SetWebViewSettings());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((SetWebViewSettings)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetWebViewSettings")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("setLayout".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout", new SetLayout());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback; see setLayoutPX for the pixel-based counterpart.
		str = ((SetLayout)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLayout")).invoke( param,  callback );
	} else if("onShortCutPayDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog", new OnShortCutPayDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. Inside the delegate callback jsApiParam is also cast to
		// UiJsParam, so the object must be both a BaseCrossProcessApiParam and a UiJsParam, or the
		// cast throws when the delegate runs it.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OnShortCutPayDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog")).invoke( param,  context1, (UiJsParam)jsApiParam,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((OnShortCutPayDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((OnShortCutPayDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnShortCutPayDialog")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
		}
	} else if("isSupportWXPay".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay", new IsSupportWXPay());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call; the payByWX branch further down uses a different class.
		str = ((IsSupportWXPay)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsSupportWXPay")).invoke( callback );
	} else if("setPageBackMode".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode", new SetPageBackMode());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((SetPageBackMode)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetPageBackMode")).invoke( param,  callback );
	} else if("closeAllWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow", new CloseAllWindow());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. CloseAllWindow gets the Activity or context and callback, and
		// the direct path JSON-serializes its result.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((CloseAllWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow")).invoke( context1, callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = JsonParser.toJson(((CloseAllWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow")).invoke( context, callback ));
			}
		} else {
			//默认走之前的函数调用
			str = JsonParser.toJson(((CloseAllWindow)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.CloseAllWindow")).invoke( context, callback ));
		}
	} else if("getCurrentVideoMode".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetCurrentVideoMode") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetCurrentVideoMode", new GetCurrentVideoMode());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((GetCurrentVideoMode)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetCurrentVideoMode")).invoke( callback );
	} else if("getAuxiliaryVideoViewFrame".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetAuxiliaryVideoViewFrame") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetAuxiliaryVideoViewFrame", new GetAuxiliaryVideoViewFrame());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives context and callback.
		str = ((GetAuxiliaryVideoViewFrame)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetAuxiliaryVideoViewFrame")).invoke( context,  callback );
	} else if("showThreeButtonDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowThreeButtonDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowThreeButtonDialog", new ShowThreeButtonDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((ShowThreeButtonDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowThreeButtonDialog")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("onOrderStatusChange".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOrderStatusChange") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOrderStatusChange", new OnOrderStatusChange());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((OnOrderStatusChange)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnOrderStatusChange")).invoke( param, callback );
	} else if("YYAnchorCreditPay".equals(method) ){
		// LiveUi serves this name and the next three branches. One cached instance answers all
		// four, so state it keeps is shared between them.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi", new LiveUi());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls yyAnchorCreditPay with param and callback.
		str = ((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).yyAnchorCreditPay( param,  callback);
	} else if("enableGoBackAndCloseModal".equals(method) ){
		// Same LiveUi key as the previous branch; created here only if this name is the first of
		// the four to be called.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi", new LiveUi());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls enableGoBackAndCloseModal with param and callback.
		str = ((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).enableGoBackAndCloseModal( param,  callback);
	} else if("isParentMode".equals(method) ){
		// Reuses or creates the shared LiveUi instance.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi", new LiveUi());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls isParentMode with param and callback.
		str = ((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).isParentMode( param,  callback);
	} else if("showParentsModeDialog".equals(method) ){
		// Reuses or creates the shared LiveUi instance.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi", new LiveUi());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. showParentsModeDialog takes the Activity or context last,
		// after param and callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).showParentsModeDialog( param,  callback, context1);
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).showParentsModeDialog( param,  callback, context);
			}
		} else {
			//默认走之前的函数调用
			str = ((LiveUi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.LiveUi")).showParentsModeDialog( param,  callback, context);
		}
	} else if("onGetBackPasswordResult".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnGetBackPasswordResult") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnGetBackPasswordResult", new OnGetBackPasswordResult());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((OnGetBackPasswordResult)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnGetBackPasswordResult")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("onUnionPayByH5OrderId".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.UnionPayByH5") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.UnionPayByH5", new UnionPayByH5());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param, context and callback with no UiJsParam cast.
		str = ((UnionPayByH5)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.UnionPayByH5")).invoke( param,  context, callback );
	} else if("setLiveRoomTip".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLiveRoomTip") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLiveRoomTip", new SetLiveRoomTip());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Only param is passed, with no callback.
		str = ((SetLiveRoomTip)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetLiveRoomTip")).invoke( param );
	} else if("showLoginPage".equals(method) ){
		// In this branch the showLoginPage call's result is not stored, so str stays null and
		// invoke returns null for "showLoginPage". Any answer must go through callback.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Login") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Login", new Login());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		((Login)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Login")).showLoginPage( callback, (UiJsParam)jsApiParam,  param);
	} else if("toast".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.JsToast") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.JsToast", new JsToast());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The JavaScript name "toast" is served by JsToast with param and callback.
		str = ((JsToast)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.JsToast")).invoke( param,  callback );
	} else if("isClientSupportAsynWebView".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsClientSupportAsynWebView") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsClientSupportAsynWebView", new IsClientSupportAsynWebView());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Receives the UiJsParam cast and callback, the same shape as isUsingAsynWebView.
		str = ((IsClientSupportAsynWebView)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.IsClientSupportAsynWebView")).invoke( (UiJsParam)jsApiParam, callback );
	} else if("setNavigationBar".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBar") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBar", new SetNavigationBar());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((SetNavigationBar)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.SetNavigationBar")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("closeWebPopupWindow".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule", new WebViewClosePopupApiModule());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; the close counterpart of showWebPopupWindow, with its own
		// class and cache entry.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((WebViewClosePopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((WebViewClosePopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((WebViewClosePopupApiModule)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewClosePopupApiModule")).invoke( param,  context,  callback );
		}
	} else if("hjbCallSuccess".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HjbCallSuccess") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HjbCallSuccess", new HjbCallSuccess());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call with param, context, the UiJsParam cast and callback.
		str = ((HjbCallSuccess)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.HjbCallSuccess")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("hdid".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Hdid") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Hdid", new Hdid());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((Hdid)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.Hdid")).invoke( callback );
	} else if("goto".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi", new GotoApi());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above for "goto"; the direct path JSON-serializes GotoApi's result.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((GotoApi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = JsonParser.toJson(((GotoApi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi")).invoke( param,  context,  callback ));
			}
		} else {
			//默认走之前的函数调用
			str = JsonParser.toJson(((GotoApi)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoApi")).invoke( param,  context,  callback ));
		}
	} else if("onExchangeSuccessToast".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnExchangeSuccessToast") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnExchangeSuccessToast", new OnExchangeSuccessToast());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((OnExchangeSuccessToast)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnExchangeSuccessToast")).invoke( callback );
	} else if("queryYbHistory".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory", new QueryYbHistory());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. As in onShortCutPayDialog, the delegate callback also casts
		// jsApiParam to UiJsParam, so the object must satisfy both types.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((QueryYbHistory)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory")).invoke( param,  context1, (UiJsParam)jsApiParam,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((QueryYbHistory)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((QueryYbHistory)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryYbHistory")).invoke( param,  context, (UiJsParam)jsApiParam,  callback );
		}
	} else if("buyAtmosphereLampSuccess".equals(method) ){
		// "buyAtmosphereLampSuccess" is served by GetLampMonthState, so the cache key uses that
		// class name.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetLampMonthState") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetLampMonthState", new GetLampMonthState());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback and JSON-serializes the result.
		str = JsonParser.toJson(((GetLampMonthState)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GetLampMonthState")).invoke( param, callback ));
	} else if("startDisplay".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay", new StartDisplay());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; StartDisplay gets param, the Activity or context, and
		// callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((StartDisplay)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((StartDisplay)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((StartDisplay)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.StartDisplay")).invoke( param,  context,  callback );
		}
	} else if("playAnimation".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PlayAnimation") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PlayAnimation", new PlayAnimation());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Three-argument call with param, the UiJsParam cast and callback.
		str = ((PlayAnimation)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PlayAnimation")).invoke( param, (UiJsParam)jsApiParam,  callback );
	} else if("onRefreshTaskSystem".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnRefreshTaskSystem") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnRefreshTaskSystem", new OnRefreshTaskSystem());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((OnRefreshTaskSystem)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnRefreshTaskSystem")).invoke( param, callback );
	} else if("onCloseTaskWebDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnCloseTaskWebDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnCloseTaskWebDialog", new OnCloseTaskWebDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((OnCloseTaskWebDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OnCloseTaskWebDialog")).invoke( callback );
	} else if("queryDailyCommission".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission", new QueryDailyCommission());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above. Unlike commitDailyCommission, QueryDailyCommission takes param
		// before the Activity or context, and the direct path is not serialized.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((QueryDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((QueryDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((QueryDailyCommission)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.QueryDailyCommission")).invoke( param,  context,  callback );
		}
	} else if("payByAli".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli", new PayByAli());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; PayByAli gets param, the Activity or context, and callback.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((PayByAli)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((PayByAli)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((PayByAli)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByAli")).invoke( param,  context,  callback );
		}
	} else if("showPicker".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowPicker") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowPicker", new ShowPicker());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((ShowPicker)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.ShowPicker")).invoke( param,  callback );
	} else if("webViewLog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewLog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewLog", new WebViewLog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((WebViewLog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.WebViewLog")).invoke( callback );
	} else if("openOkCancelDialog".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenOkCancelDialog") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenOkCancelDialog", new OpenOkCancelDialog());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Passes param and callback only.
		str = ((OpenOkCancelDialog)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenOkCancelDialog")).invoke( param,  callback );
	} else if("downLoadAndOpen".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DownLoadAndOpen") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DownLoadAndOpen", new DownLoadAndOpen());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Four-argument call whose result is JSON-serialized.
		str = JsonParser.toJson(((DownLoadAndOpen)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.DownLoadAndOpen")).invoke( param,  context, (UiJsParam)jsApiParam,  callback ));
	} else if("payByWX".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX", new PayByWX());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; PayByWX has the same argument shape as PayByAli.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((PayByWX)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((PayByWX)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((PayByWX)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.PayByWX")).invoke( param,  context,  callback );
		}
	} else if("channeltype".equals(method) ){
		// The key sits in the v2ApiModule package rather than uimodulemethod, matching where
		// PlatformWebInterface lives. The instance is shared by "channeltype", "channelid" and
		// "channeltoken".
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface", new PlatformWebInterface());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls channeltype with callback only.
		str = ((PlatformWebInterface)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface")).channeltype( callback );
	} else if("channelid".equals(method) ){
		// Same PlatformWebInterface key as the previous branch.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface", new PlatformWebInterface());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls channelid with callback only.
		str = ((PlatformWebInterface)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface")).channelid( callback );
	} else if("channeltoken".equals(method) ){
		// Same PlatformWebInterface key again.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface", new PlatformWebInterface());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Calls channeltoken with callback only.
		str = ((PlatformWebInterface)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.PlatformWebInterface")).channeltoken( callback );
	} else if("webAppType".equals(method) ){
		// "webAppType" is served by GiftJsMethod, so the key uses that class name.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftJsMethod") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftJsMethod", new GiftJsMethod());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Callback-only call.
		str = ((GiftJsMethod)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GiftJsMethod")).invoke( callback );
	} else if("openCameraOrAlbumCommon".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon", new OpenCameraOrAlbumCommon());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// Delegate choice as above; OpenCameraOrAlbumCommon gets param, the Activity or context,
		// and callback through invoke, unlike openCameraOrAlbum.
		if(jsApiParam != null && jsApiParam instanceof BaseCrossProcessApiParam){
			BaseCrossProcessApiParam jsApiParamCopy = (BaseCrossProcessApiParam) jsApiParam;
			if(jsApiParamCopy != null && jsApiParamCopy.getJsMethodDelegate() != null){
				((BaseCrossProcessApiParam) jsApiParam).getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod(){
					@Override
					public void onExecuteJsMethod(Activity context1){
						((OpenCameraOrAlbumCommon)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon")).invoke( param,  context1,  callback );
					}
				});
			} else {
				//默认走之前的函数调用
				str = ((OpenCameraOrAlbumCommon)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon")).invoke( param,  context,  callback );
			}
		} else {
			//默认走之前的函数调用
			str = ((OpenCameraOrAlbumCommon)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.OpenCameraOrAlbumCommon")).invoke( param,  context,  callback );
		}
	} else {
		// Reached for any non-null name without a branch, including names missing from methods.
		// The string is returned to the caller as the result rather than thrown.
		return "error:not match the method";
	}
	// null on the delegate paths and for showLoginPage; otherwise the handler's string or its JSON
	// form.
	return str;
}

/**
 * Lets each cached handler that implements JsLifecycleProvider free its resources. The map is not
 * cleared, so the same handlers stay cached and a later invoke reuses them; only inject drops
 * them. Before inject, objects is null and nothing happens.
 */
public void release(){
	// A handler shared by several method names sits in the map once, so it gets release() at most
	// once per call.
	if(objects != null && objects.values() != null){
		// ConcurrentHashMap's values view does not throw if invoke adds a handler during the loop,
		// but a handler added mid-loop may or may not be visited.
		for(Object object : objects.values()){
			// Handlers that do not implement JsLifecycleProvider are left untouched.
			if(object != null && object instanceof JsLifecycleProvider){
				((JsLifecycleProvider)object).release();
			}
		}
	}
}

/**
 * Answers from the methods list only, so it is false for every name until inject runs and never
 * consults objects or the branches in invoke.
 */
@Override
public boolean contains(String method){
	if(methods != null){
		// List.contains compares with equals, so matching is exact and case-sensitive; "MiWebUri"
		// and "miwebUri" are different names.
		return methods.contains(method);
	}
	// Reached only before the first inject call.
	return false;
}

/**
 * Returns the fixed module name "ui". Method names in methods and in invoke are written without
 * this prefix.
 */
@Override
public String getModuleName(){
	return "ui";
}

}
