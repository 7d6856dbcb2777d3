/*
 * Answers a JavaScript goto call by parsing the uri field and routing it through ARouter from the
 * calling Activity. The ResultData reports code -1 when the context is not an Activity or anything
 * throws.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 跳转url或者yymobile协议
 */
public class GotoApi {

    @JsMethod(methodName = "goto", description = "跳转url或者yymobile命令", module = "ui")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                             @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        try {
            JSONObject obj = new JSONObject(jsonParam);
            // A missing uri becomes an empty string and is still routed.
            String uri = obj.optString("uri", "");
            MLog.info("GotoApi", "goto uri:" + jsonParam);
            if (context != null && context instanceof Activity) {
                // Navigation runs only with an Activity context, and any routing exception is
                // caught below and turned into code -1.
                ARouter.getInstance().build(Uri.parse(uri)).navigation(context);
            } else {
                MLog.warn("GotoApi", "stop goto uri, invalid context.");
                result.code = -1;
            }
        } catch (Exception e) {
            MLog.error("GotoApi", e);
            result.code = -1;
        }
        // The result is serialized for every outcome, so the callback receives single-quoted JSON
        // even on failure.
        String resultStr = JsonParser.toJson(result);
        if (callback != null) {
            callback.invokeCallback("'" + resultStr + "'");
        }
        return result;
    }

}
