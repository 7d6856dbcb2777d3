package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_startMonitor_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * JS bridge method "ui.startMonitor". Like setLayout, the page's JSON and callback go to the host on the bus;
 * the host does the work and answers the callback.
 */
public class StartMonitor {
    @JsMethod(module = "ui", methodName = "startMonitor", description = "开始监听")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String data,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("StartMonitor", "invoke startMonitor " + data);
        // The callback travels with the event and is never answered here, so with no subscriber on
        // the bus the page gets no answer. The return is always code 0.
        RxBus.getDefault().post(new IWebViewClient_startMonitor_EventArgs(data, callback));
        return JsonParser.toJson(new ResultData());
    }
}
