/*
 * Opens an activity window by posting the raw param string on the RxBus. The JSON "windowType"
 * only chooses which event carries it: IWebViewClient_openActWindow_EventArgs for 0, and
 * IWebViewClient_openLowLayoutActWindow_EventArgs for any other value. The reply is a default
 * ResultData, quote-wrapped for the callback and also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openLowLayoutActWindow_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OpenActWindow {
    @JsMethod(module = "ui", methodName = "openActWindow", description = "打开浏览器弹框")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("jsbridge_dev3", "invoke openActWindow");
        }
        ResultData resultData = new ResultData();
        // windowType starts at 0, so a param that fails to parse or lacks the key still opens the
        // normal window. For example, {"windowType":2} picks the low-layout event instead.
        int windowType = 0;
        try {
            JSONObject jsonObject = new JSONObject(param);
            windowType = jsonObject.optInt("windowType");
        } catch (Exception e) {
            // A parse failure is logged only at info level and does not stop an event from being
            // posted.
            MLog.info("OpenActWindow", "openActWindow " + e.toString());
        }

        // windowType 0 opens the normal window, anything else the low-layout one
        if (windowType == 0) {
            // The unparsed param is forwarded as-is, so subscribers read the window's details from
            // it themselves.
            RxBus.getDefault().post(new IWebViewClient_openActWindow_EventArgs(param));
        } else {
            RxBus.getDefault().post(new IWebViewClient_openLowLayoutActWindow_EventArgs(param));
        }
        if (jsCallback != null) {
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
