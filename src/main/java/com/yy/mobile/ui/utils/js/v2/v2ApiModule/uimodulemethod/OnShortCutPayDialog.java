/*
 * Opens a quick pay dialog at a web page's request. The cross-process Context must be an Activity.
 * If it is not, the reply carries code -1 and nothing is scheduled. Otherwise the work runs on
 * that Activity's UI thread. When JsMethodUtil reports a JsSupportWebApi for the UiJsParam, the
 * raw param and callback are handed to its onShortCutPayDialog. If not, "balance" and
 * "balanceTipDialog" are read from the JSON and passed to PayComponentDelegation.showPayDialog.
 * invoke itself never calls the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.pay.PayComponentDelegation;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OnShortCutPayDialog {

    @JsMethod(module = "ui", methodName = "onShortCutPayDialog", description = "显示支付弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("OnShortCutPayDialog", "trace webInterface onShortCutPayDialog invoke_1");
        }
        ResultData resultData = new ResultData();
        Activity ctx = null;
        // A context that is not an Activity, such as an Application, leaves ctx null and leads to
        // code -1 below.
        if (context != null && context instanceof Activity) {
            ctx = (Activity) context;
        }
        if (ctx != null) {
            // ctx is reassigned above, so it is not effectively final and cannot be captured by
            // the anonymous runnables. finalCtx exists so they can capture it.
            final Activity finalCtx = ctx;
            ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                            // In this branch the callback travels with the param, so any answer to
                            // the page comes from the web API rather than from this method.
                            JsMethodUtil.getJsSupportWebApi(uiJsParam).onShortCutPayDialog(param, jsCallback);
                        } else {
                            try {
                                if (MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("OnShortCutPayDialog", "trace webInterface onShortCutPayDialog invoke_2");
                                }
                                JSONObject jsonObject = new JSONObject(param);
                                jsonObject.optInt("source", 0);
                                // Missing fields fall back to defaults. For example,
                                // {"balance":50} shows the dialog with balance 50 and
                                // balanceTipDialog false.
                                final int mBalance = jsonObject.optInt("balance", 0);
                                jsonObject.optInt("renewal", 0);
                                final boolean mBalanceTipDialog = jsonObject.optBoolean("balanceTipDialog", false);
                                if (jsonObject.has("extendInfo")) {
                                    jsonObject.getJSONObject("extendInfo");
                                }
                                // The code is already on the UI thread here, and in that case
                                // Activity.runOnUiThread runs the runnable at once instead of
                                // queuing it.
                                finalCtx.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WeakReference<Activity> weakReference = new WeakReference<>(finalCtx);
                                        PayComponentDelegation.getInstances().showPayDialog(weakReference.get(), mBalance, mBalanceTipDialog);
                                    }
                                });
                            } catch (Throwable tr) {
                                // This inner catch covers parsing and the dialog call in the
                                // fallback branch. The outer catch covers the web API branch.
                                MLog.error("OnShortCutPayDialog", tr);
                            }
                        }
                    } catch (Throwable tr) {
                        MLog.error("OnShortCutPayDialog", tr);
                    }
                }
            });
        } else {
            // Without an Activity there is no UI thread to post to, so the request is answered
            // with code -1.
            resultData.code = -1;
        }
        // The reply is produced before the UI work runs, so a failure inside the runnable is never
        // reported.
        return JsonParser.toJson(resultData);
    }
}
