/*
 * Accepts the page's request to start broadcasting only when the bridge supplies an Activity. It
 * forwards the raw JSON on RxBus for a host subscriber to act on, and reports one result both
 * through the callback and as the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_startDisplay_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * JS bridge method "ui.startDisplay": from a page on an activity, asks the host to start broadcasting (the
 * page's JSON goes along); without an activity code -1.
 */
public class StartDisplay {
    @JsMethod(module = "ui", methodName = "startDisplay", description = "开播")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        // A null or non-Activity context skips posting and yields code -1. Otherwise the code
        // stays at the ResultData default.
        if (context instanceof Activity) {
            RxBus.getDefault().post(new IWebViewClient_startDisplay_EventArgs(param));
        } else {
            MLog.error("StartDisplay", "stop invoke startDisplay, invalid context.");
            resultData.code = -1;
        }
        if (callback != null) {
            // The callback fires whether or not the event was posted. The JSON is wrapped in
            // single quotes, as in the other methods here.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
