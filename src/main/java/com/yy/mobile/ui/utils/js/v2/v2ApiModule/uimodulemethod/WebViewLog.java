/*
 * Writes one fixed info line to the client log and answers the page with a default result.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * JS bridge method "ui.webViewLog": the page marks its place in the client's log.
 */
public class WebViewLog {
    @JsMethod(module = "ui", methodName = "webViewLog", description = "web页打日志")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The page passes no data, so the log line is the same on every call.
        MLog.info("WebViewLog", "web page log");
        ResultData resultData = new ResultData();
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
