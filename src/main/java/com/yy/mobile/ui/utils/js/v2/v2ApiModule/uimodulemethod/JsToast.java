/*
 * Shows a native toast for ui.toast using the application context. It reads msg and duration from
 * the JSON parameters and maps duration to an interval passed to SingleToastUtil.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class JsToast {

    @JsMethod(module = "ui", methodName = "toast", description = "在web页面弹出原生toast")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParams,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        final Context context = BasicConfig.getInstance().getAppContext();
        try {
            JSONObject paramsJson = new JSONObject(jsonParams);
            // A missing msg gives an empty string, and a missing duration counts as 1.
            String message = paramsJson.optString("msg", "");
            int duration = paramsJson.optInt("duration", 1);
            final long interval;
            // Only duration 1 selects 3500; any other value, such as 0 or 2, selects 3000.
            if (duration == 1) {
                interval = 3500;
            } else {
                interval = 3000;
            }

            MLog.info("JsToast", "toast msg = " + message + ", interval = " + interval + ", context = " + context);
            // With no application context nothing is shown, yet the reply still carries the
            // default code.
            if (null != context) {
                SingleToastUtil.showToast(context, String.valueOf(message), interval);
            }
        } catch (Exception e) {
            MLog.error("JsToast", e);
            // Reached when jsonParams is not a JSON object, among other failures, and then no
            // toast is shown.
            resultData.code = -1;
        }
        final String resultStr = JsonParser.toJson(resultData);
        if (null != callback) {
            callback.invokeCallback("'" + resultStr + "'");
        }
        return resultStr;
    }

}
