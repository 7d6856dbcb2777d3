/*
 * Shows the login dialog through the BaseFragmentApi obtained from CoreApiManager, but only when
 * the supplied context is an Activity. It always reports true as JSON, single-quoted to the
 * callback and plain as the return value, whether or not a dialog was shown.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;

/**
 * Description :显示登录弹窗
 */
public class ShowLoginDialogWithText {

    @JsMethod(module = "ui", methodName = "showLoginDialogWithText", description = "显示登录弹窗")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        try {
            Activity act = (context != null && context instanceof Activity) ? (Activity) context : null;
            if (null != act) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(act);
            }
        } catch (Exception e) {
            // Any exception here is only logged; the reply below is still true.
            MLog.error("ShowLoginDialogWithText", e);
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(true) + "'");
        }
        return JsonParser.toJson(true);
    }




}
