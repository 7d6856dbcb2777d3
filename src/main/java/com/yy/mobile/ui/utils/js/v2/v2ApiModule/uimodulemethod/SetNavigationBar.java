/*
 * Passes a navigation-bar setup request from JavaScript to the page's web API object on the UI
 * thread. The page call and the callback are handed over together.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetNavigationBar {
    @JsMethod(module = "ui", methodName = "setNavigationBar", description = "设置导航栏展示")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String paJson,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("hsj", "invoke setNavigationBar");
        }
        ResultData result = new ResultData();
        // The UI work is queued, and the method returns the default ResultData at once. The return
        // value never reflects whether the navigation bar was set.
        JsMethodUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Availability is checked when the runnable executes, not when the call arrives.
                // If no web API is available by then, the request is dropped and the callback is
                // never invoked from here.
                if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                    JsMethodUtil.getJsSupportWebApi(uiJsParam).setNavigationBar(paJson, jsCallback);
                }
            }
        });
        return JsonParser.toJson(result);
    }
}
