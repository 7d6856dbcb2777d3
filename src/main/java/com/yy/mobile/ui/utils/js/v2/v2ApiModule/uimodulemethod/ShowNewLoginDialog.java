/*
 * Handles ui.showNewLoginDialog by posting a login-dialog event with no data on the RxBus, leaving
 * the dialog itself to whatever subscribes. The reply is an unchanged ResultData as JSON,
 * single-quoted for the callback and plain for the return value, so it never signals failure.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IBenchClient_showNewLoginDialog_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * Description :拉起登录弹窗
 */
public class ShowNewLoginDialog {

    @JsMethod(module = "ui", methodName = "showNewLoginDialog", description = "拉起登录弹窗")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        RxBus.getDefault().post(new IBenchClient_showNewLoginDialog_EventArgs());
        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
