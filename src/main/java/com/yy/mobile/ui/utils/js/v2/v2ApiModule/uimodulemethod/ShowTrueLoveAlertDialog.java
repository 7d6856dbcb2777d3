package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * JS bridge method "ui.showTrueLoveAlertDialog": the fan group ("true love") alert on the page's activity,
 * {"title", "message", "buttons":[...]}; the callback gets the pressed button's index.
 */
public class ShowTrueLoveAlertDialog {
    @JsMethod(module = "ui", methodName = "showTrueLoveAlertDialog", description = "弹出真爱团提示弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Unless the cross-process context is an Activity, show() answers code -1 and shows
        // nothing.
        return ShowAlertDialog.show(context, param, callback, false);
    }
}
