/*
 * Handles "ui.closeWeekStarWeb" by posting a week-star web close event, tagged with a fixed
 * string, on the default RxBus. A default result is sent to the optional callback as quoted JSON
 * text and returned, with nothing from subscribers reflected in it.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_WeekStarWebClose_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 关闭周星宝箱页面
 */

public class CloseWeekStarWeb {

    @JsMethod(module = "ui", methodName = "closeWeekStarWeb", description = "该接口不再维护，之前是关闭周星宝箱页")
    public ResultData invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();

        RxBus.getDefault().post(new IWebViewClient_WeekStarWebClose_EventArgs("weekstarclose"));

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return resultData;
    }


}
