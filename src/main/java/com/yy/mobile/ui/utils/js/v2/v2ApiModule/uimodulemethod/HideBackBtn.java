/*
 * Handles the web page's ui.hideBackBtn request by hiding the page's back button on the main
 * thread, through whichever UI owner can be reached. A UIDelegateEx delegate is tried first;
 * otherwise an Activity context is needed, and the IJsSupportWebApi from the JS parameter does the
 * work. The reply is built and sent before the posted UI work runs, so it reports whether the
 * request could be dispatched, not whether the button was hidden.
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

@SuppressWarnings("unchecked")
public class HideBackBtn {

    @JsMethod(module = "ui", methodName = "hideBackBtn", description = "隐藏web页返回按钮")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsApiParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("shobal", "invoke hideBackBtn");
        }
        final ResultData resultData = new ResultData();
        // Null when either the parameter or its delegate is missing, and the instanceof test below
        // then fails as well.
        final UIDelegate uiDelegate = null == jsApiParam || null == jsApiParam.getMUiDelegate() ? null : jsApiParam.getMUiDelegate();
        if (uiDelegate instanceof UIDelegateEx) {
            JsMethodUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((UIDelegateEx) uiDelegate).hideBackBtn();
                }
            });
        } else {
            // Only an Activity context can post to its UI thread; any other context, or null, goes
            // to the error branch.
            final Activity act = null == context ? null : context instanceof Activity ? (Activity) context : null;
            if (null != act) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the posted task, so availability is tested at the moment
                        // the task runs on the UI thread.
                        if (JsMethodUtil.isJsSupportWebApiAvaliabel(jsApiParam)) {
                            JsMethodUtil.getJsSupportWebApi(jsApiParam).hideBackBtn();
                        } else {
                            MLog.error("HideBackBtn", "error for hideBackBtn by other's Activity.");
                        }
                    }
                });
            } else {
                MLog.error("HideBackBtn", "stop invoke popViewController,invalid context.");
                // This is the only failure code here: a missing IJsSupportWebApi is just logged,
                // and the reply keeps the default code.
                resultData.code = -1;
            }
        }
        if (null != callback) {
            // The callback receives the JSON wrapped in single quotes, while the return value is
            // the bare JSON.
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
