/*
 * Hands the page's three-button dialog request to the shared alert routine, taking the screen's
 * context from the JS parameter object instead of an injected context.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * JS bridge method "ui.showThreeButtonDialog": an alert with three "buttons" (negative, middle, positive); the
 * callback gets the pressed button's index.
 */
public class ShowThreeButtonDialog {
    @JsMethod(module = "ui", methodName = "showThreeButtonDialog", description = "弹出三个按钮的弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // If the parameter object or its context holder is missing, a null context is passed on.
        // The cast throws if the holder holds a non-Context object. showTrueLoveAlertDialog calls
        // the same ShowAlertDialog.show with the same false flag, so changes there reach both
        // methods.
        return ShowAlertDialog.show(uiJsParam == null || uiJsParam.getContextHolder() == null ? null
                : (Context) uiJsParam.getContextHolder().get(), param, callback, false);
    }
}
