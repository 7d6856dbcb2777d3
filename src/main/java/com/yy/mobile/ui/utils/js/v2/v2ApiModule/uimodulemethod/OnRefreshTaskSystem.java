package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onRefreshTaskSystem_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnRefreshTaskSystem {
    /**
     * Forwards the integer "type" from the JSON param by posting an
     * IWebViewClient_onRefreshTaskSystem_EventArgs on the RxBus. It then replies with a default
     * ResultData, quote-wrapped for the callback and also returned.
     */
    @JsMethod(module = "ui", methodName = "onRefreshTaskSystem", description = "该接口不再维护，不知道干嘛的")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optInt yields 0 when "type" is absent or not numeric, so the event is still posted;
            // for example, {} posts type 0.
            int type = jsonObject.optInt("type");
            RxBus.getDefault().post(new IWebViewClient_onRefreshTaskSystem_EventArgs(type));
        } catch (Exception e) {
            // Parse errors are only logged. The reply keeps its default values whether or not the
            // event was posted.
            MLog.error("OnRefreshTaskSystem", e);
        }
        if(jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
