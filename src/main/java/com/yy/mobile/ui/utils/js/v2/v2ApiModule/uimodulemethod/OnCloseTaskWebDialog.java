/*
 * Lets a page close the generic task web dialog by posting a close event on the RxBus; the event's
 * subscribers do the closing. It answers with a fresh ResultData, which is given to the callback
 * wrapped in single quotes and returned unwrapped.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class OnCloseTaskWebDialog {

    @JsMethod(
            module = "ui",
            methodName = "onCloseTaskWebDialog",
            description = "关闭通用web弹窗"
    )
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // The event is posted before the reply, and the reply does not depend on whether any
        // subscriber handled it.
        RxBus.getDefault().post(new IWebViewClient_onCloseTaskWebDialog_EventArgs());
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
