/*
 * Passes the page's height request, as parsed JSON, to the screen's UI delegate. The result goes
 * through both the callback and the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.webHeightPx": the page asks its screen (the UI delegate) to set the web view's height.
 */
public class WebHeightPx {
    @JsMethod(module = "ui", methodName = "webHeightPx", description = "设置web页的高度")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // Code -1 when there is no parameter object or delegate. In that case param is never
            // parsed.
            if (uiJsParam != null && uiJsParam.getMUiDelegate() != null) {
                // Parsing happens inside the try, so malformed JSON reaches the catch as code -1.
                // The delegate gets the whole object and reads its own keys.
                uiJsParam.getMUiDelegate().delegateSetWebHeight(new JSONObject(param));
            } else {
                resultData.code = -1;
            }
        } catch (Exception e) {
            MLog.error("WebHeightPx", e);
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
