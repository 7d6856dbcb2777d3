/*
 * Reads the "fgtpwdAccount" field from the JSON param and writes it into an info log line. Nothing
 * else is changed. The reply follows the quote-wrapped ResultData pattern. It carries code -1 and
 * the exception message when the param cannot be parsed or lacks the key.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnOutputPageLog {

    @JsMethod(module = "ui", methodName = "onOutputPageLog", description = "应该没啥用了，就打了一句客户端日志而已")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject pramObj = new JSONObject(param);
            // getString throws when the key is absent, so the log line is written only for params
            // that carry it.
            String user = pramObj.getString("fgtpwdAccount");
            MLog.info("UIModule", "onOutputPageLog(): Modify or GetBack Password Called, User Account:" + user);
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = (e == null) ? "null" : e.getMessage();
            MLog.error("UIModule", "onOutputPageLog error=" + e);
            if(jsCallback != null){
                jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            // Returning here keeps the failure reply from being sent twice.
            return JsonParser.toJson(resultData);
        }
        if(jsCallback != null){
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
