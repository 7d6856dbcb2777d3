/*
 * Turns pull-to-refresh on or off for the current page through the UI delegate. It reports a
 * result code both through the callback and as the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class SetPullRefreshEnable {
    @JsMethod(module = "ui", methodName = "setPullRefreshEnable",
            description = "设置当前页面是否可以下拉刷新")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String paJson,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        MLog.info("SetPullRefreshEnable", "shobal setPullRefreshEnable");
        ResultData result = new ResultData();
        try {
            // An empty or null parameter skips parsing entirely. The result keeps its default
            // code, and refresh state is left as it was.
            if (!FP.empty(paJson)) {
                JSONObject jsonObj = new JSONObject(paJson);
                if (uiJsParam != null && uiJsParam.getMUiDelegate() != null) {
                    // optBoolean yields false for a missing or non-boolean "isRefresh", so {}
                    // disables pull-to-refresh.
                    uiJsParam.getMUiDelegate().delegateRefreshEable(jsonObj.optBoolean("isRefresh"));
                }
            }
        } catch (Throwable e) {
            // A malformed JSON string, or any Throwable from the delegate, sets code -1.
            MLog.error("SetPullRefreshEnable","stop invoke setPullRefreshEnable,invalid context.");
            result.code = -1;
        }
        if (jsCallback != null) {
            // The callback receives the same serialized result, wrapped in single quotes.
            jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
