/*
 * Handles the page's ui.showBackBtn call by asking the hosting screen to show its back button. It
 * prefers a UIDelegateEx taken from the JS parameter; failing that, it falls back to the context
 * when it is an Activity and uses the web API object that JsMethodUtil resolves from the same
 * parameter. Either way the UI change is posted to the main thread, so the reply reflects only
 * whether a route was found, not whether the button appeared.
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

/**
 * Description :展示web返回按钮
 */
public class ShowBackBtn {

    @JsMethod(module = "ui", methodName = "showBackBtn", description = "展示web页面返回键按钮")
    public String invoke(@Param(type = ParamType.CONTEXT)final Context context,
                         @Param(type = ParamType.JS_PARAM)final UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
        if(!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("dev_one", "invoke showBackBtn");
        }
        ResultData resultData = new ResultData();
        // Null-safe extraction: any missing link leaves uiDelegate null and sends control down the
        // Activity fallback.
        final UIDelegate uiDelegate = (uiJsParam != null && uiJsParam.getMUiDelegate() != null) ? uiJsParam.getMUiDelegate() : null;
        // Only the UIDelegateEx subtype is cast to and asked for showBackBtn, so a plain
        // UIDelegate also takes the fallback path.
        if(uiDelegate != null && uiDelegate instanceof UIDelegateEx) {
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((UIDelegateEx)uiDelegate).showBackBtn();
                }
            });
        } else {
            // A context that is not an Activity cannot be used to post to its UI thread here, so
            // it counts as invalid.
            final Activity act = (context != null && context instanceof Activity)? (Activity)context :null;
            if(act != null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs later, inside the runnable on the UI thread; if no web
                        // API is available, only an error is logged and the reply already sent
                        // keeps its code unchanged.
                        if(JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                            JsMethodUtil.getJsSupportWebApi(uiJsParam).showBackBtn();
                        } else {
                            MLog.error("ShowBackBtn", "error for showBackBtn by other's Activity.");
                        }
                    }
                });
            } else {
                MLog.error("ShowBackBtn", "stop invoke popViewController,invalid context.");
                // Only this branch marks failure, and code -1 reaches both the callback and the
                // return value.
                resultData.code = -1;
            }
        }
        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
