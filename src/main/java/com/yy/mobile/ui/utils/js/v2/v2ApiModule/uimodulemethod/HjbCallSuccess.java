/*
 * Answers ui.hjbCallSuccess with the JSON of a fresh ResultData and does nothing else.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

@SuppressWarnings("unchecked")
public class HjbCallSuccess {

    @JsMethod(module = "ui", methodName = "hjbCallSuccess", description = "该接口不再维护，不知道用来干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParams,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsApiParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // All four parameters are ignored and the callback is never invoked, so the caller sees
        // only this return value.
        final ResultData resultData = new ResultData();
        return JsonParser.toJson(resultData);
    }
}
