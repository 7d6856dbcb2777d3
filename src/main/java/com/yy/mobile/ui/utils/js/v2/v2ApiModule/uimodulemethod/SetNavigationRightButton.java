/*
 * Installs a top-right navigation button on a web page by forwarding the JSON request to the
 * page's web API. The work runs on the UI thread of the Activity given as context.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetNavigationRightButton {
    @JsMethod(module = "ui", methodName = "setNavigationRightButton", description = "为web页面设置右上角按钮")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsParam,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.verbose("SetNavigationRightButton", "invoke setNavigationRightButton");
        ResultData result = new ResultData();

        Activity activity = null;
        // Only an Activity context is accepted, because its runOnUiThread is needed to schedule
        // the work.
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null) {
            // Activity.runOnUiThread runs the runnable at once when called on the UI thread, and
            // otherwise posts it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                        JsMethodUtil.getJsSupportWebApi(uiJsParam).setNavigationRightButton(jsParam, callback);
                    }
                }
            });
        } else {
            // A missing or non-Activity context yields code -1. In that case no UI work is
            // scheduled, and the callback is never invoked.
            MLog.error("SetNavigationRightButton","invalid context.");
            result.code = -1;
        }
        // The result is returned synchronously. The callback reaches only the web API, so any
        // button-related reply comes from there.
        return JsonParser.toJson(result);
    }
}
