/*
 * Handles the page's report of a password change. It parses the JSON param and, when its "code"
 * string is "0", logs success and asks JsMethodUtil to finish the activity held by the UiJsParam.
 * The reply is a serialized ResultData. It is passed to the callback wrapped in single quotes and
 * is also returned. A parse failure or a missing "code" sets the reply to code -1 with the
 * exception message.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnModifyPasswordResult {

    @JsMethod(module = "ui", methodName = "onModifyPasswordResult", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsActivity,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject pramObj = new JSONObject(param);
            String code = pramObj.getString("code");
            // Any other code value, for example "1", leaves the activity open and still replies
            // with the default ResultData.
            if (code.equals("0")) {
                MLog.info("UIModule", "onModifyPasswordResult success!");
                JsMethodUtil.finishActivity(jsActivity);
            }
        } catch (JSONException e) {
            // getString throws JSONException when the key is absent, so a param without "code"
            // ends up here as well as malformed JSON.
            resultData.code = -1;
            resultData.msg = (e == null) ? "null" : e.getMessage();
            MLog.error("UIModule", "onModifyPasswordResult error=" + e);
            if(jsCallback != null){
                jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            // Returning early here keeps the failure reply from being delivered to the callback a
            // second time by the code below.
            return JsonParser.toJson(resultData);
        }
        if(jsCallback != null){
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
