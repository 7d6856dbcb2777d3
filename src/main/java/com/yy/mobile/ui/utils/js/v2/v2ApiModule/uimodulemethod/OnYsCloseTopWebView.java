/*
 * Takes no input. It posts an IJscallMethodClient_ys_closeTopWebView_EventArgs on the RxBus, then
 * replies with a default ResultData, quote-wrapped for the callback and also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_closeTopWebView_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnYsCloseTopWebView {
    @JsMethod(module = "ui", methodName = "ys_closeTopWebView", description = "关闭上层webview")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("jsbridge_dev", "invoke onYsCloseTopWebView");
        }
        ResultData resultData = new ResultData();
        // The event is posted before the reply is built. This method does not learn whether any
        // subscriber handled it, so the reply never reports failure.
        RxBus.getDefault().post(new IJscallMethodClient_ys_closeTopWebView_EventArgs());
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
