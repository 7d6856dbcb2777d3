/*
 * Forwards a web page's layout request, given as raw JSON, to whichever component listens for
 * addNewWebLayout events on the RxBus. The reply to the page is left to that listener.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetLayout {
    @JsMethod(module = "ui", methodName = "setLayout", description = "设置web页的位置信息")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String data,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The verbose trace is emitted only when the log level is not above verbose.
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("hsj", "invoke setLayout");
        }
        ResultData result = new ResultData();
        // The JSON is not parsed here. The data string and the callback travel inside the event,
        // so any reply comes from the subscriber. The returned default ResultData does not depend
        // on whether any subscriber handled the event.
        RxBus.getDefault().post(new IWebViewClient_addNewWebLayout_EventArgs(data, callback));
        return JsonParser.toJson(result);
    }
}
