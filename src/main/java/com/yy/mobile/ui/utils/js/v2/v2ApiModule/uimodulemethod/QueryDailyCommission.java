/*
 * Exposes "queryDailyCommission" in the "ui" JavaScript module. It ignores its JSON parameter,
 * context and callback, and only returns a freshly built ResultData serialized to JSON.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class QueryDailyCommission {

    @JsMethod(module = "ui", methodName = "queryDailyCommission", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The ResultData is returned untouched, so the caller gets its default fields. The
        // callback is never invoked.
        ResultData result = new ResultData();
        return JsonParser.toJson(result);
    }
}
