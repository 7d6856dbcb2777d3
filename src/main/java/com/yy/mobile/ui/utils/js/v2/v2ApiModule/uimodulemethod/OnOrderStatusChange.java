/*
 * Parses the JSON param and posts an IOrderClient_removeRelay_EventArgs on the RxBus only when
 * "status" reads as the string "0". Unlike its neighbours, this method passes the raw serialized
 * ResultData to the callback without surrounding quotes, and returns the same string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IOrderClient_removeRelay_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnOrderStatusChange {

    @JsMethod(module = "ui", methodName = "onOrderStatusChange", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        ResultData resultData = new ResultData();
        try {

            JSONObject object = new JSONObject(param);
            MLog.info("OnOrderStatusChange", "onOrderStatusChange object:" + object);
            // optString with a "" default means a missing status posts nothing. A numeric 0 is
            // converted to the text "0" and matches.
            String status = object.optString("status", "");
            if (status.equals("0")) {
                RxBus.getDefault().post(new IOrderClient_removeRelay_EventArgs());
            }

        } catch (Exception e) {
            // Any exception, not only a JSON parse error, marks the reply with code -1. The msg
            // field is left unset.
            MLog.error("OnOrderStatusChange", e);
            resultData.code = -1;
        }

        // The reply is serialized once, and that one string is used for both the callback and the
        // return value.
        String resultStr = JsonParser.toJson(resultData);
        if (jsCallback != null) {
            jsCallback.invokeCallback(resultStr);
        }
        return resultStr;
    }
}
