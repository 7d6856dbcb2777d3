/*
 * Receives the result of a password recovery page. On code "0" it posts a success event on the
 * RxBus and passes the UiJsParam to JsMethodUtil.finishActivity. It reports a ResultData to the
 * callback and as the return value whenever the parameter parses as JSON. A JSONException, such as
 * malformed JSON or a missing "code", turns the result into code -1 carrying the exception
 * message.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onGetBackPwdSuccess_EventArgs;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnGetBackPasswordResult {

    @JsMethod(
            module = "ui",
            methodName = "onGetBackPasswordResult",
            description = "关闭当前的页面"
    )
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Left at its defaults unless parsing fails, so any code other than "0" is still answered
        // with the default result.
        ResultData resultData = new ResultData();
        try {
            JSONObject pramObj = new JSONObject(param);
            // getString throws when "code" is missing, which leads to the -1 reply below instead
            // of a silent default.
            String code = pramObj.getString("code");
            if (code.equals("0")) {
                MLog.info("UIModule", "onGetBackPasswordResult success!");
                // The success event is posted before JsMethodUtil.finishActivity is called.
                RxBus.getDefault().post(new IAuthClient_onGetBackPwdSuccess_EventArgs());
                JsMethodUtil.finishActivity(uiJsParam);
            }
        } catch (JSONException e) {
            // -1 marks a JSON failure, and msg carries the exception message for the page.
            resultData.code = -1;
            resultData.msg = e == null ? "null" : e.getMessage();
            MLog.error("UIModule", "onGetBackPasswordResult error=" + e);
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
            }
            // Returning here keeps the callback from being called a second time below.
            return JsonParser.toJson(resultData);
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
