/*
 * Handles the JS call "ui.closeAllWindow" by navigating from the calling Activity back to the main
 * screen. The result keeps its default code unless the context is not an Activity, in which case
 * it is set to -1. The same result is sent to the optional JS callback, as JSON wrapped in single
 * quotes, and is also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class CloseAllWindow {

    @JsMethod(module = "ui", methodName = "closeAllWindow", description = "该接口不再维护，不知道干嘛的")
    public ResultData invoke(@Param(type = ParamType.CROSS_PROCESS_CONTEXT)Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        if(!MLog.isLogLevelAboveVerbose()){
            MLog.verbose("shobal", "invoke closeAllWindow");
        }

        ResultData resultData = new ResultData();

        // Only an Activity can start the navigation, so any other context, including null, becomes
        // null here and takes the error branch.
        Activity activity = context != null && context instanceof  Activity ? (Activity) context : null;

        if(activity != null && activity instanceof Activity){
            NavigationUtils.toMain(activity);
        } else {
            MLog.error("CloseAllWindow","stop invoke popViewController,invalid context.");
            resultData.code = -1;
        }

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return resultData;
    }
}
