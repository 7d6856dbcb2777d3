/*
 * Lets a page tell native code that a task exchange succeeded, by posting an event on the RxBus. A
 * fresh ResultData is then given to the callback wrapped in single quotes and returned unwrapped.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onExchangeSuccessToast_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class OnExchangeSuccessToast {

    @JsMethod(
            module = "ui",
            methodName = "onExchangeSuccessToast",
            description = "该接口不再维护,之前是为了让H5通知原生，任务兑换成功"
    )
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // A failure while posting is only logged; the page still receives the default result
            // below.
            RxBus.getDefault().post(new ICavalierClient_onExchangeSuccessToast_EventArgs());
        } catch (Exception e) {
            MLog.error("OnExchangeSuccessToast", e);
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
