/*
 * Takes no input. It posts an IJscallMethodClient_ys_showTopWebView_EventArgs on the RxBus, then
 * replies with a default ResultData, quote-wrapped for the callback and also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_showTopWebView_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnYsShowTopWebView {
    @JsMethod(module = "ui", methodName = "ys_showTopWebView", description = "显示顶层的webview")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("jsbridge_dev", "invoke onYsShowTopWebView");
        }
        ResultData resultData = new ResultData();
        // The event is posted before the reply is built. The reply does not depend on how
        // subscribers react, so it always carries the default values.
        RxBus.getDefault().post(new IJscallMethodClient_ys_showTopWebView_EventArgs());
        if(jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
