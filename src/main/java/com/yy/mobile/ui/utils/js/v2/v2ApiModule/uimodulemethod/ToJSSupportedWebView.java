/*
 * Opens a new web screen for the url in the page's JSON, but only when the bridge supplies an
 * Activity. It answers through both the callback and the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.toJSSupportedWebView": opens {"url"} in a new web screen of the plug-in.
 */
public class ToJSSupportedWebView {
    @JsMethod(module = "ui", methodName = "toJSSupportedWebView", description = "打开新的web页面")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // A missing url becomes "", which the check below rejects.
            String url = new JSONObject(param).optString("url");
            // Both conditions must hold. A non-Activity context or an empty url gives code -1
            // without navigating.
            if (context instanceof Activity && !url.isEmpty()) {
                NavigationUtils.toJSSupportedWebView((Activity) context, url);
            } else {
                resultData.code = -1;
            }
        } catch (Exception e) {
            MLog.error("ToJSSupportedWebView", "stop invoke toJSSupportedWebView, " + e);
            // Malformed JSON and any exception thrown by the navigation call both end here as code
            // -1.
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
