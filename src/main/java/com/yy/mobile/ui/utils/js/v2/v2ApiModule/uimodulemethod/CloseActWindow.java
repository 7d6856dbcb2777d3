/*
 * Forwards the page call ui.closeActWindow by posting an RxBus event that carries the raw JSON and
 * the page's callback. Any reply to the page comes from whoever receives that event.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

/**
 * 关闭现有的web弹窗
 */
public class CloseActWindow {
    public CloseActWindow() {
    }

    @JsMethod(
            module = "ui",
            methodName = "closeActWindow",
            description = "关闭现有的web弹窗"
    )
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) final String keyJSon,
                             @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback jsCallback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("hsj", "invoke closeActWindow");
        }
        ResultData resultData = new ResultData();
        // The returned ResultData is built independently of the post, so it says nothing about
        // whether a window was actually closed.
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs(keyJSon, jsCallback));
        return resultData;
    }
}
