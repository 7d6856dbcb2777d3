/*
 * Sets an H5 page's title and background colour by forwarding the JSON request to the page's web
 * API on the UI thread. It replies synchronously with a result code that reflects only whether a
 * route to the UI thread was found.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class SetTitleWithBackground {
    @JsMethod(module = "ui", methodName = "setTitleWithBackground",
            description = "设置h5页面标题与背景颜色")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsParam,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        UIDelegate uiDelegate = null;
        if (uiJsParam != null) {
            uiDelegate = uiJsParam.getMUiDelegate();
        }
        ResultData result = new ResultData();
        Activity act = null;
        if (context != null && context instanceof Activity) {
            act = (Activity) context;
        }
        // A UIDelegateEx delegate takes priority over an Activity context. Through
        // JsMethodUtil.runOnUiThread, this path works even when the context is not an Activity.
        if (uiDelegate instanceof UIDelegateEx) {
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                            JsMethodUtil.getJsSupportWebApi(uiJsParam).setTitleWithBackground(jsParam, jsCallback);
                        }
                    } catch (Throwable e) {
                        // Failures on this path are logged at info level without the exception.
                        // The Activity path below logs the throwable as an error.
                        MLog.info("setTitleWithBackground", "error");
                    }
                }
            });
        } else if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                            JsMethodUtil.getJsSupportWebApi(uiJsParam).setTitleWithBackground(jsParam, jsCallback);
                        }
                    } catch (Throwable e) {
                        MLog.error("SetTitleWithBackground", e);
                    }
                }
            });
        } else {
            // Neither a UIDelegateEx delegate nor an Activity context was available, so nothing is
            // scheduled and the code becomes -1.
            MLog.error("SetTitleWithBackground","invalid context.");
            result.code = -1;
        }
        if (jsCallback != null) {
            // This quoted reply is sent before the title work is known to have finished. The same
            // callback is also handed to setTitleWithBackground, so the page may receive more than
            // one reply.
            jsCallback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }
}
