/*
 * Answers ui.hideWebPage by broadcasting a hide-web event on the default RxBus and reporting a
 * fresh ResultData; whatever subscribes to that event does the actual work.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallHideWeb_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class HideWebPage {

    @JsMethod(module = "ui", methodName = "hideWebPage", description = "该接口不再维护，原本是用来关闭大转盘web弹窗")
    public ResultData invoke(
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("allen", "invoke hideWebPage");
        }

        ResultData resultData = new ResultData();
        // Posted without any check for subscribers, so the reply never depends on whether anyone
        // reacted.
        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallHideWeb_EventArgs());

        if (null != callback) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        // The ResultData object itself is returned, unlike the callback, which receives its JSON
        // in single quotes.
        return resultData;
    }
}
