/*
 * Handles ui.isUsingAsynWebView by closing the delegate's web dialog when a delegate exists, then
 * answering the literal 0.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

public class IsUsingAsynWebView {

    @JsMethod(module = "ui", methodName = "isUsingAsynWebView", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JS_PARAM) UiJsParam jsApiParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        MLog.info("uimodule", "isUsingAsynWebView");

        if (jsApiParam != null && jsApiParam.getMUiDelegate() != null) {
            jsApiParam.getMUiDelegate().delegateCloseWebDialog();
        }

        if (null != callback) {
            // A plain 0 string, not produced by JsonParser and not wrapped in quotes; it is sent
            // whether or not the dialog was closed.
            callback.invokeCallback("0");
        }

        return "0";
    }
}
