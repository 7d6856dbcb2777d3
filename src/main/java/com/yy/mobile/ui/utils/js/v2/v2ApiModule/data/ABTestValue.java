/*
 * Answers the JS data.getAbTestValue call by reading the experiment value for the page's "key"
 * from YYABTestSDK through getConfigNotReportHido and reporting it only through the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.data;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.abtest.YYABTestSDK;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class ABTestValue {
    @JsMethod(module = "data", methodName = "getAbTestValue",
            description = "获取手Y abtest命中实验值")
    public String getAbTestValue(@Param(type = ParamType.JSON_PARAM) String json,
                             @Param(type = ParamType.CONTEXT) Context mContext,
                             @Param(type = ParamType.JS_PARAM) UiJsParam jsParam,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String abKey = jsonObject.optString("key");

            String abTestValue = null;
            // optString yields an empty string for a missing key, so the SDK is not asked and the
            // value stays null.
            if (!FP.empty(abKey)) {
                abTestValue = YYABTestSDK.getInstance().getConfigNotReportHido(abKey);
            }

            MLog.info("ABTestValue", "abTestValue:" + abTestValue);

            // An empty or null value gives code 0 with data "0"; a found value, say "B", gives
            // code 1 with data "B".
            if (FP.empty(abTestValue)) {
                resultData.data = "0";
                resultData.code = 0;
            } else {
                resultData.data = abTestValue;
                resultData.code = 1;
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }

        } catch (Throwable e) {
            // Malformed JSON or an SDK failure also reports code 0, with the exception message in
            // msg.
            resultData.code = 0;
            resultData.msg = e == null ? "" : e.getMessage();
            String result = JsonParser.toJson(resultData);
            if (callback != null) {
                callback.invokeCallback("'" + result + "'");
            }
        }

        // The return value is always empty; the result goes only through the callback, wrapped in
        // single quotes.
        return "";
    }

}
