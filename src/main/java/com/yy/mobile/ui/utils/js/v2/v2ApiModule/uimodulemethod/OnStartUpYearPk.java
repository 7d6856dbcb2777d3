/*
 * Takes "sid", "ssid" and "status" from the JSON param and posts them on the RxBus in an
 * IWebViewClient_onStartUpYearPk_EventArgs. There is no callback parameter, so the page gets only
 * the returned ResultData. That ResultData keeps its defaults even when parsing fails.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnStartUpYearPk {
    @JsMethod(module = "ui", methodName = "onStartUpYearPk", description = "历史旧业务，没啥用了")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param) {
        MLog.info("OnStartUpYearPk", "trace onStartUpYearPk invoke param=" + param);
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optLong and optInt fall back to 0 for absent or non-numeric keys. For example,
            // {"sid":1} posts sid 1, ssid 0 and status 0.
            long sid = jsonObject.optLong("sid");
            long ssid = jsonObject.optLong("ssid");
            int status = jsonObject.optInt("status");
            RxBus.getDefault().post(new IWebViewClient_onStartUpYearPk_EventArgs(sid, ssid, status));
        } catch (Exception e) {
            // A failure is only logged. No event is posted, and the reply is unchanged.
            MLog.error("OnStartUpYearPk", "onStartUpYearPk error:" + e.getMessage());
        }
        return JsonParser.toJson(resultData);
    }
}
