/*
 * Drives a native loading window by handing the parsed JSON argument to the UIDelegate from the JS
 * parameter, whose delegateProgress decides what the object means. The outcome is ResultData JSON,
 * returned and also sent to the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * Description :显示一个原生的loading弹窗
 */
public class ShowProgressWindow {

    @JsMethod(module = "ui", methodName = "showProgressWindow", description = "显示一个原生的loading弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // A missing parameter or delegate leaves uiDelegate null; the call then does nothing and
        // still reports an unchanged result.
        UIDelegate uiDelegate = (uiJsParam != null && uiJsParam.getMUiDelegate() != null) ? uiJsParam.getMUiDelegate() : null;
        try {
            if (uiDelegate != null) {
                JSONObject pramObj = new JSONObject(param);
                uiDelegate.delegateProgress(pramObj);
            }
        } catch (Exception e) {
            MLog.error("ShowProgressWindow", e);
            // Set when param is null or not valid JSON, or when delegateProgress throws; the page
            // sees code -1 in each case.
            resultData.code = -1;
        }

        // The callback, when given, gets unquoted JSON.
        if (callback != null) {
            callback.invokeCallback(JsonParser.toJson(resultData));
        }
        return JsonParser.toJson(resultData);
    }


}
