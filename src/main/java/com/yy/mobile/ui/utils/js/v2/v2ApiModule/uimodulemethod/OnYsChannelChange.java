/*
 * Requests a channel switch. The "topcid" and "subcid" values from the JSON param are converted to
 * longs and posted on the RxBus as an IJscallMethodClient_ys_channelChange_EventArgs. The reply is
 * a default ResultData, quote-wrapped for the callback and also returned, whatever the parse
 * outcome.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IJscallMethodClient_ys_channelChange_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnYsChannelChange {
    @JsMethod(module = "ui", methodName = "ys_channelChange", description = "切换频道，从当前频道切换到其他频道")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String param,
                                              @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("jsbridge_dev", "invoke onYsChannelChange");
        }
        ResultData resultData = new ResultData();
        try{
            JSONObject json = new JSONObject(param);
            // The values are read as strings, so both "123" and 123 in the JSON reach
            // safeParseLong as the text "123".
            long topid = StringUtils.safeParseLong(json.optString("topcid"));
            long subid = StringUtils.safeParseLong(json.optString("subcid"));
            RxBus.getDefault().post(new IJscallMethodClient_ys_channelChange_EventArgs(topid, subid));
        }catch (Exception e){
            // A parse failure is only logged. No event is posted, and the reply stays at its
            // defaults.
            MLog.error("OnYsChannelChange","onYsChannelChange error ",e);
        }

        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
