/*
 * Applies a status-bar colour and appearance request from JavaScript through the page's web API on
 * the UI thread. It also replies immediately through the callback with a result code.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetNavigationBarAppearance {
    @JsMethod(module = "ui", methodName = "setNavigationBarAppearance", description = "设置状态栏的颜色和外貌")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsParam,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("SetNavigationBarAppearance","setNavigationBarAppearance");
        ResultData result = new ResultData();
        // The context is only checked for null and is not otherwise used. A null context skips the
        // UI work and yields code -1.
        if (context != null) {
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any Throwable from the web API is caught and logged, so a failure there does
                    // not escape the UI-thread runnable.
                    try {
                        if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                            JsMethodUtil.getJsSupportWebApi(uiJsParam).setNavigationBarAppearance(jsParam, callback);
                        }
                    } catch (Throwable e) {
                        MLog.error("SetNavigationBarAppearance",e);
                    }
                }
            });
        } else {
            MLog.error("SetNavigationBarAppearance","invalid context.");
            result.code = -1;
        }
        // This reply wraps the serialized result in single quotes. It reflects only the context
        // check, not the outcome of the queued UI work. The same callback is also handed to
        // setNavigationBarAppearance, so the page may receive more than one reply.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
