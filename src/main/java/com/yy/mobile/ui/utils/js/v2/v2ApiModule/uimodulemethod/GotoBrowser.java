/*
 * Answers a JavaScript gotoBrowser call by opening the url field through NavigationUtils from the
 * calling Activity. The ResultData carries code -1 when the context is not an Activity or the JSON
 * cannot be parsed. It is sent to the optional callback as single-quoted JSON and also returned.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到新的url
 */
public class GotoBrowser {


    @JsMethod(methodName = "gotoBrowser", description = "跳转到新的url", module = "ui")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                             @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The verbose trace is written only when the log level is not above verbose.
        if (!MLog.isLogLevelAboveVerbose()){
            MLog.verbose("webtrace","invoke gotoBrowser");
        }
        ResultData result = new ResultData();
        // The context is checked before parsing, so with a non-Activity context the JSON is never
        // read.
        if (context != null && context instanceof Activity) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(jsonParam);
                // A missing url becomes an empty string and is still passed on; only JSONException
                // is caught here.
                String url = obj.optString("url", "");
                NavigationUtils.toUrl((Activity) context, url);
            } catch (JSONException e) {
                MLog.error("GotoBrowser", "gotoBrowser error:" + e.getMessage());
                result.code = -1;
            }
        } else {
            MLog.error("GotoBrowser", "stop invoke popViewController,invalid context.");
            result.code = -1;
        }
        if (callback != null) {
            String resultStr = JsonParser.toJson(result);
            callback.invokeCallback("'" + resultStr + "'");
        }
        return result;
    }
}
