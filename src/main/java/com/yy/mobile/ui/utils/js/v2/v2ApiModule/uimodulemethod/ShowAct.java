/*
 * Posts the page's JSON to the host as an open act window event and replies at once, without
 * waiting for the window.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * JS bridge method "ui.showAct": asks the host to show the activity web window; the page's JSON goes along
 * as openActWindow's does.
 */
public class ShowAct {
    @JsMethod(module = "ui", methodName = "showAct", description = "显示活动弹框")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("ShowAct", "invoke showAct " + param);
        ResultData resultData = new ResultData();
        // The event carries only the JSON; the callback is not passed along, so the host cannot
        // answer through it.
        RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(param));
        // The callback gets the same default result that is returned, single-quoted, right after
        // posting, so it signals that the request was sent, not that the window opened.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
