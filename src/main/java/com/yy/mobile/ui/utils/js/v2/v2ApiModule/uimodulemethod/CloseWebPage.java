/*
 * Handles "ui.closeWebPage" by posting a close-web event on the default RxBus, leaving the
 * subscriber for that event to close the page. The default result goes to the optional callback
 * right after the post, so the reply does not wait for the page to close.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelTurntableClient_onJsCallCloseWeb_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * js调用native关闭大转盘页面
 *
 */
public class CloseWebPage {


    @JsMethod(module = "ui", methodName = "closeWebPage", description = "该接口不再维护，关闭大转盘web页面")
    public ResultData invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("allen", "invoke closeWebPage");
        }

        ResultData resultData = new ResultData();
        RxBus.getDefault().post(new IChannelTurntableClient_onJsCallCloseWeb_EventArgs());
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return resultData;
    }

}
