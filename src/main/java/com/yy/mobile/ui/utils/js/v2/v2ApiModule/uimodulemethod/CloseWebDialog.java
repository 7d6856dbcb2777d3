/*
 * Handles "ui.closeWebDialog" by asking the UI delegate carried in the JS parameter to close its
 * web dialog. It then reports a default result to the optional callback and returns it.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * @description js调用native，关闭web弹窗
 */
public class CloseWebDialog {

    @JsMethod(module = "ui", methodName = "closeWebDialog", description = "关闭web弹窗")
    public ResultData invoke(@Param(type = ParamType.JS_PARAM) UiJsParam param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();

        MLog.info("uimodule", "closeWebDialog");

        // The JS parameter must be non-null. A null delegate only skips the close, and the result
        // still carries the default code.
        UIDelegate uiDelegate = param.getMUiDelegate();
        if (uiDelegate != null) {
            uiDelegate.delegateCloseWebDialog();
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }

        return resultData;
    }

}
