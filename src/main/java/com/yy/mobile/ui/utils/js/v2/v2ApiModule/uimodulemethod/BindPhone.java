/*
 * Handles two page calls: one opens the phone-binding screen, the other reports its result.
 * openBindPhone stores an optional redirectUrl and the calling context. onBindPhoneResult stores
 * the UI parameter, posts the bind state on the RxBus and, when no redirect is pending, shows a
 * toast and closes the page two seconds after a success. onJsCallBackPhoneBindState receives that
 * bus event once events are bound. It opens redirectUrl with a result digit appended, then clears
 * the URL. The instance adds itself as a core client when built, and release removes it.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.Urls;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.pushnotify.PushNotifyStatisticHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhone implements JsLifecycleProvider, EventCompat {

    public BindPhone() {
        MLog.info(TAG, "init");
        ICoreManagerBase.addClient(this);
    }

    private static final String TAG = "BindPhone";

    /**
     * 绑定成功后打开的页面，当为null时，绑定后关闭页面，不为null，绑定后打开该页面。
     */
    private String redirectUrl;
    /**
     * Set by onBindPhoneResult and read by the bus handler to reach the UI delegate; it stays null
     * until the first result call.
     */
    private UiJsParam uiJsParam;

    /**
     * 该context是以WeakReference形式持有
     */
    private WeakReference<Context> context;

    @JsMethod(module = "ui", methodName = "onBindPhoneResult", description = "h5回调客户端绑定手机结果，若绑定成功，2s后关闭页面")
    public String onBindPhoneResult(
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback,
            @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
            @Param(type = ParamType.CONTEXT) final Context context,
            @Param(type = ParamType.JSON_PARAM) String param) {


        MLog.info(TAG, "onBindPhoneResult");
        // Held weakly so the bus handler can later finish the hosting activity without keeping it
        // alive; each call replaces the previous reference.
        this.context = new WeakReference<>(context);
        this.uiJsParam = uiJsParam;
        ResultData resultData = new ResultData();
        try {
            JSONObject pramObj = new JSONObject(param);
            // getString throws JSONException when "code" or "uid" is absent, so both are required;
            // that case goes to the catch and reports -1.
            String code = pramObj.getString("code");
            boolean isJumpSuccessed = false;

            // Optional flag; when absent it stays false.
            if (pramObj.has("isJumpSuccessed")) {
                isJumpSuccessed = pramObj.getBoolean("isJumpSuccessed");
            }

            // Posted for every code, success or not, so a pending redirect also runs on failure,
            // with 0 appended.
            RxBus.getDefault().post(new IProfileClient_onJsCallBackPhoneBindState_EventArgs(code, pramObj.getString("uid")));

            MLog.info(TAG, "[onBindPhoneResult] pramObj=" + pramObj);

            // Only the exact string "0" counts as success.
            if (code.equals("0")) {
                MLog.info("UIModule", "onBindPhoneResult success!");
                // The feedback flag is consumed once: it is reset here, so a later success does
                // not send the statistic again.
                if (ICoreManagerBase.getCore(ILivePluginCore.class).isFromFeedBack()) {
                    ICoreManagerBase.getCore(ILivePluginCore.class).setFromFeedBack(false);
                    CoreFactory.getCore(IHiidoStatisticCore.class)
                            .sendEventStatistic(LoginUtil.getUid(), "51025", "0003");
                }
                /**
                 * 如果有跳转，该回调默认被抛弃，不进行结果提示和关闭页面
                 */
                if (!isJumpSuccessed && uiJsParam != null && StringUtils.isEmpty(redirectUrl)) {

                    // This checks the method's own context argument, not the weak field.
                    if (context != null) {
                        CoreFactory.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic(LoginUtil.getUid(), "51410", "0004", PushNotifyStatisticHelper.getProperty());
                        Toast.makeText(context, context.getString(R.string.bind_mobile_success), Toast.LENGTH_SHORT).show();//绑定成功提示
                        // The two-second delay leaves time for the toast. Closing prefers the UI
                        // delegate's finishActivity and falls back to finishing the context when
                        // it is an Activity.
                        Observable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long aLong) throws Exception {
                                        if (uiJsParam != null && uiJsParam.getMUiDelegate() instanceof UIDelegateEx) {
                                            ((UIDelegateEx) uiJsParam.getMUiDelegate()).finishActivity();
                                        } else if (context instanceof Activity) {
                                            ((Activity) context).finish();
                                        }
                                        MLog.info("UIModule", "onModifyPasswordResult success : Activity finished");
                                    }
                                }, RxUtils.errorConsumer(TAG));
                    } else {
                        MLog.error("UIModule", "onModifyPasswordResult success : Activity is null");
                    }
                }
            }

        } catch (JSONException e) {
            // A parse failure still answers the page through the callback, carrying code -1 and
            // the exception message.
            resultData.code = -1;
            resultData.msg = e == null ? "null" : e.getMessage();
            MLog.error("UIModule", "onBindPhoneResult error=" + e);
            if (jsCallback != null) {
                jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            return JsonParser.toJson(resultData);
        }
        // Success and non-success codes both reach this point with the code a new ResultData
        // starts with; only parse errors change it.
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }


    @JsMethod(module = "ui", methodName = "openBindPhone", description = "打开绑定手机号码页面")
    public String openBindPhone(
            @Param(type = ParamType.CROSS_PROCESS_CONTEXT) final Context context,
            @Param(type = ParamType.JSON_PARAM) String jsonParam,
            @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {

        MLog.info(TAG,"openBindPhone");
        this.context = new WeakReference<>(context);
        ResultData resultData = new ResultData();
        try {
            JSONObject object = new JSONObject(jsonParam);
            // A missing redirectUrl becomes "", which the handler treats as no redirect; each call
            // replaces any earlier value.
            redirectUrl = object.optString("redirectUrl", "");
            if (context != null && context instanceof Activity) {
                NavigationUtils.toBindPhoneNumberNewActivity((Activity) context);
            } else {
                MLog.info(TAG, "[openBindPhone] contextHolder reference activity is invalid!");
            }
        } catch (Exception e) {
            // Invalid JSON lands here with code -1, and redirectUrl keeps its previous value.
            MLog.error(TAG, e);
            resultData.code = -1;
        }
        MLog.info(TAG, "[openBindPhone] resultData=" + resultData + ", redirectUrl=" + redirectUrl);

        String resultStr = JsonParser.toJson(resultData);
        if (jsCallback != null) {
            // Unlike the other calls here, this callback receives the JSON without surrounding
            // single quotes.
            jsCallback.invokeCallback(resultStr);
        }
        return resultStr;
    }

    /**
     * 绑定结果回调：有redirectUrl时打开该页面并关闭当前页面
     */
    @BusEvent(sync = true)
    public void onJsCallBackPhoneBindState(IProfileClient_onJsCallBackPhoneBindState_EventArgs busEventArgs) {
        String code = busEventArgs.getCode();
        String uid = busEventArgs.getUid();

        MLog.info(TAG, "[onJsCallBackPhoneBindState openBindPhone] code=" + code + ", uid=" + uid);

        // "1" on success and "0" otherwise is appended to redirectUrl.
        String returnCode = "0";
        if (!StringUtils.isEmpty(code) && code.equals("0")) {
            returnCode = "1";
        }
        // Nothing happens unless openBindPhone left a non-empty redirectUrl.
        if (!StringUtils.isEmpty(redirectUrl)) {
            // Example: a redirectUrl ending in "result=" becomes "...result=1" for code "0", and
            // "...result=0" for any other or empty code.
            String tempUrl = redirectUrl + returnCode;
            try {
                // The person task list URL skips the delegate path and is opened through the
                // stored activity instead, if it is still alive.
                if (uiJsParam != null && !StringUtils.isEmpty(redirectUrl) && !Urls.INSTANCE.getPERSON_TASK_LIST().equals(redirectUrl) && uiJsParam.getMUiDelegate() instanceof UIDelegateEx) {
                    ((UIDelegateEx) uiJsParam.getMUiDelegate()).toJSSupportedWebView(tempUrl);//打开新页面
                    ((UIDelegateEx) uiJsParam.getMUiDelegate()).finishActivity();
                } else {
                    Activity act = (context != null && context.get() != null && context.get() instanceof Activity) ? (Activity) context.get() : null;
                    if (act != null) {
                        NavigationUtils.toJSSupportedWebView(act, tempUrl);//打开新页面
                        act.finish();
                    } else {
                        MLog.info(TAG, "[openBindPhone] contextHolder reference activity is invalid!");
                    }
                }
            }catch (Throwable throwable) {
                // A navigation failure is only logged; redirectUrl is still cleared below.
                MLog.error(TAG, "[onJsCallBackPhoneBindState] throwable=" + throwable);
            }

            // Clearing it makes each redirect fire at most once per openBindPhone call.
            redirectUrl = null;
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "release");
        // Removes the core client and clears the weak context; redirectUrl and uiJsParam keep
        // their values.
        ICoreManagerBase.removeClient(this);
        if (context != null) {
            context.clear();
        }
    }

    private EventBinder mBindPhoneSniperEventBinder;

    @Override
    public void onEventBind() {

        // The binder is created once, on first bind, and reused across later bind and unbind
        // cycles.
        if (mBindPhoneSniperEventBinder == null) {
            mBindPhoneSniperEventBinder = new BindPhone$$EventBinder();
        }
        mBindPhoneSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Unbinding before any bind does nothing, because the binder is still null.
        if (mBindPhoneSniperEventBinder != null) {
            mBindPhoneSniperEventBinder.unBindEvent();
        }
    }

}
