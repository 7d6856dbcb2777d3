/*
 * Opens a multi-choice picker through the DialogLinkManager that JsMethodUtil supplies, passing
 * the page's JSON argument straight through. The choice arrives later, asynchronously, in onOk,
 * which forwards the picker's JSON to the callback wrapped in single quotes. The immediate return
 * value is only the quoted JSON form of an empty string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * Description :显示多选弹窗.
 */
public class ShowPicker {

    @JsMethod(module = "ui", methodName = "showPicker", description = "显示多选弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String jsonParam,
                         @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        DialogLinkManager mDialogManager = JsMethodUtil.getDialogLinkManager(null);
        // If no manager is available, no picker opens and the callback is never invoked, yet the
        // same return value is produced.
        if (mDialogManager != null) {
            mDialogManager.showMultiPickerDialog(jsonParam, new DialogLinkManager.OnMultiPickerCallback() {
                @Override
                public void onOk(String jsonStr) {
                    callback.invokeCallback("'" + jsonStr + "'");
                }
            });
        }
        return "'" + JsonParser.toJson("") + "'";
    }

}
