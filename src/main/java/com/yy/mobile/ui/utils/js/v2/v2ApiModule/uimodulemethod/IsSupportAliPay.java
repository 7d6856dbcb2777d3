/*
 * Answers ui.isSupportAliPay with the JSON of true in every case.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class IsSupportAliPay {
    @JsMethod(module = "ui", methodName = "isSupportAliPay", description = "该接口不再维护，目前全部返回true")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String result = JsonParser.toJson(true);

        if (null != callback) {
            // The callback gets the same unquoted text as the return value.
            callback.invokeCallback(result);
        }
        return result;
    }
}
