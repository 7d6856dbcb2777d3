/*
 * Exposes four "ui" calls to web pages: starting a payment, showing or hiding the web page's close
 * button, asking whether parents mode is on, and showing the parents-mode dialog. Each method
 * reads the page's JSON string and acts through a core service, the RxBus or a dialog. Where a
 * callback is given, it gets its own reply, and each method returns a string. Three of the methods
 * return a fixed value whatever happens. The only shared state is dialogLinkManager, which is
 * created on the first dialog request and reused after that.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.webviewutil.event.WebCloseButtonSettingEvent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ParentsModeTipInfo;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.json.JSONObject;

public class LiveUi {

    private static final String TAG = "LiveUi";

    @JsMethod(
            module = "ui",
            methodName = "YYAnchorCreditPay",
            description = "该接口不再维护，原本是用来调起yy的支付页面"
    )
    public String yyAnchorCreditPay(@Param(type = ParamType.JSON_PARAM) String param,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Any parse failure or exception from the pay core is logged and swallowed, and the method
        // still returns the same value.
        try {
            JSONObject jsonObject = new JSONObject(param);
            // -1 is the default for a missing or non-numeric "paytype" and marks the request as
            // invalid, so no payment is started.
            int payType = jsonObject.optInt("paytype", -1);
            String respone = jsonObject.optString("payInfo");
            if (payType == -1) {
                MLog.info(TAG, "params is error!");
            } else {
                if (ICoreManagerBase.getCore(IPayCore.class) != null) {
                    // The JS callback is handed to the pay core, which decides when and with what
                    // to answer; this method never invokes it itself.
                    ICoreManagerBase.getCore(IPayCore.class).commonPayMethod(payType, respone, callback);
                }
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        // Returns JSON-encoded "-1" in every case, including a started payment, so callers must
        // rely on the callback for the outcome.
        return JsonParser.toJson("-1");
    }

    @JsMethod(
            module = "ui",
            methodName = "enableGoBackAndCloseModal",
            description = "设置该web页面的关闭按钮是否可见"
    )
    public String enableGoBackAndCloseModal(@Param(type = ParamType.JSON_PARAM) String param,
                                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        try {
            JSONObject pramObj = new JSONObject(param);
            // A missing "enable" key yields false, so an empty JSON object posts an event that
            // hides the button.
            boolean enable = pramObj.optBoolean("enable", false);
            WebCloseButtonSettingEvent event = new WebCloseButtonSettingEvent(enable);
            // Subscribers of WebCloseButtonSettingEvent on the RxBus apply the setting; this
            // method only broadcasts it.
            RxBus.getDefault().post(event);
            if (callback != null) {
                // The callback gets an empty string only after the event was posted; invalid JSON
                // skips both the event and the callback.
                callback.invokeCallback("");
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        return JsonParser.toJson("-1");
    }

    @JsMethod(
            module = "ui",
            methodName = "isParentMode",
            description = "该接口不再维护，原本是用来判断是否处于yy的家长模式"
    )
    public String isParentMode(@Param(type = ParamType.JSON_PARAM) String param,
                               @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Stays "false" when the live plugin proxy is not available.
        String result = "false";
        if (ICoreManagerBase.getCore(ILivePluginProxy.class) != null) {
            // The proxy's answer is passed on as returned, without JSON encoding, both to the
            // callback and as the return value.
            result = ICoreManagerBase.getCore(ILivePluginProxy.class).object2string("cmdIsParentsMode");
            // An empty or null answer falls back to "false", so the page always receives a
            // non-empty string.
            if (FP.empty(result)) {
                result = "false";
            }
        }
        if (callback != null) {
            callback.invokeCallback(result);
        }
        return result;
    }

    /**
     * Created lazily on the first dialog request that has a non-null context, then reused, so
     * later calls keep the context of that first request.
     */
    public DialogLinkManager dialogLinkManager;

    @JsMethod(
            module = "ui",
            methodName = "showParentsModeDialog",
            description = "该接口不再维护，原本是用来显示家长模式的弹窗"
    )
    public String showParentsModeDialog(@Param(type = ParamType.JSON_PARAM) String param,
                                        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback,
                                        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context) {
        // The tip info supplies the dialog's title, message and button text; the page's content is
        // set on it only when non-empty.
        ParentsModeTipInfo tipInfo = new ParentsModeTipInfo();
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            content = jsonObject.optString("content");
            if (!FP.empty(content)) {
                tipInfo.setContent(content);
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
        // Without a context no dialog is shown, but the callback and return value below still
        // report "0".
        if (context != null) {
            if (dialogLinkManager == null) {
                dialogLinkManager = new DialogLinkManager(context);
            }
            // Skipping while a dialog is already showing prevents stacked dialogs and keeps the
            // statistic event from being sent again for the same visible dialog.
            if (!dialogLinkManager.isDialogShowing()) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51412", "0004");
                dialogLinkManager.showTitleAndMessageOkDialog(tipInfo.getTitle(), tipInfo.getMsgContent(), tipInfo.getOkLableStr(), false, false, new DialogLinkManager.OkDialogListener() {
                    @Override
                    public void onOk() {
                        // The OK button only dismisses the dialog; no further result reaches the
                        // page.
                        dialogLinkManager.dismissDialog();
                    }
                });
            }
        }
        // "0" is reported whether or not the dialog was shown and whether or not the JSON parsed.
        if (callback != null) {
            callback.invokeCallback("0");
        }
        return JsonParser.toJson("0");
    }

}
