/*
 * Bridges a JavaScript call named buyAtmosphereLampSuccess to an in-app bus event. The uid and
 * success strings are read from the JSON argument and posted on RxBus, and an empty ResultData is
 * echoed back. Parse failures are only logged, so the caller gets the same result either way.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_lampOpen_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLampMonthState {

    @JsMethod(methodName = "buyAtmosphereLampSuccess", description = "该接口不再维护，不知道用来干嘛的", module = "ui")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        JSONObject obj = null;
        try {
            // Missing uid or success keys fall back to empty strings and the event is still
            // posted; only unparsable JSON skips it.
            obj = new JSONObject(jsonParam);
            String uid = obj.optString("uid", "");
            String success = obj.optString("success", "");

            RxBus.getDefault().post(new IWebViewClient_lampOpen_EventArgs(uid, success));
        } catch (JSONException e) {
            MLog.error("GetLampMonthState", "getLampMonthState error:" + e.getMessage());
        }
        if (callback != null) {
            // The result is not modified above, so the callback always receives the serialized
            // default ResultData, wrapped in single quotes.
            String resultStr = JsonParser.toJson(result);
            callback.invokeCallback("'" + resultStr + "'");
        }

        return result;
    }

}
