/*
 * Delegates to ShowAlertDialog.show with sheet set to true, so the buttons become list items and
 * any message in the JSON is ignored.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * JS bridge method "ui.showActionSheet": a list of choices ({"title", "buttons":[...]}); the callback gets the
 * picked one's index.
 */
public class ShowActionSheet {
    @JsMethod(module = "ui", methodName = "showActionSheet", description = "弹出选项列表")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // The context comes from the call's holder; if the holder or what it holds is missing,
        // show receives null and replies code -1.
        return ShowAlertDialog.show(uiJsParam == null || uiJsParam.getContextHolder() == null ? null
                : (Context) uiJsParam.getContextHolder().get(), param, callback, true);
    }
}
