/*
 * Handles ui.isClientSupportAsynWebView by asking the UI delegate, when one is present, to close
 * its web dialog, then answering 1 to both the callback and the caller.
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

public class IsClientSupportAsynWebView {

    @JsMethod(module = "ui", methodName = "isClientSupportAsynWebView", description = "关闭当前WebViewFragment")
    public String invoke(@Param(type = ParamType.JS_PARAM) UiJsParam jsApiParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        MLog.info("uimodule", "isClientSupportAsynWebView");

        if (jsApiParam != null && jsApiParam.getMUiDelegate() != null) {
            // Skipped without a log when the parameter or the delegate is null; the answer is 1
            // either way.
            jsApiParam.getMUiDelegate().delegateCloseWebDialog();
        }

        if (null != callback) {
            // This is the JSON of the integer 1, so the text 1, passed without the single quotes
            // that other methods here add.
            callback.invokeCallback(JsonParser.toJson(1));
        }

        return JsonParser.toJson(1);
    }
}
