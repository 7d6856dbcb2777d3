/*
 * Forwards a web page's pixel-based size and position request, given as raw JSON, to RxBus
 * subscribers of the addNewWebLayoutPX event. Any reply to the page is left to the subscriber.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetLayoutPX {
    @JsMethod(module = "ui", methodName = "setLayoutPX", description = "设置web页面的宽高位置")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String data,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The verbose trace is emitted only when the log level is not above verbose.
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("hsj", "invoke setLayout");
        }
        ResultData result = new ResultData();
        // The data is passed through unparsed, together with the callback. The returned default
        // ResultData JSON is produced regardless of what any subscriber does.
        RxBus.getDefault().post(new IWebViewClient_addNewWebLayoutPX_EventArgs(data, callback));
        return JsonParser.toJson(result);
    }
}
