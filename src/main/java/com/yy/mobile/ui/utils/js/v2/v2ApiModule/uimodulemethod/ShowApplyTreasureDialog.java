/*
 * Bridges the page's ui.showApplyTreasureDialog call to native code by posting an event on the
 * RxBus, leaving any dialog to whichever subscriber handles that event. Nothing can fail here, so
 * the reply is always a freshly built ResultData.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_applyTreasureDiaglog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * Description :显示申请珍爱团弹窗.
 */
public class ShowApplyTreasureDialog {

    @JsMethod(module = "ui", methodName = "showApplyTreasureDialog", description = "弹起开启珍爱团弹窗")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        RxBus.getDefault().post(new IWebViewClient_applyTreasureDiaglog_EventArgs());
        if(callback != null){
            // The callback gets the JSON wrapped in single quotes, while the returned copy below
            // stays unquoted.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
