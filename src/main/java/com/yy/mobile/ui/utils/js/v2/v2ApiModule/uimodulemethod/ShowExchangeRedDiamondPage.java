/*
 * Answers the page's ui.showExchangeRedDiamondPage call without doing anything beyond an optional
 * verbose log. It builds a fresh ResultData and gives its JSON to the callback in single quotes
 * and back to the caller unquoted.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

/**
 * Description :该接口不再维护 不知道用来干嘛的
 */
public class ShowExchangeRedDiamondPage {

    @JsMethod(module = "ui", methodName = "showExchangeRedDiamondPage", description = "该接口不再维护，不知道用来干嘛的")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // The level check runs first, so nothing is logged when verbose output is off.
        if(!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("dev_two","invoke showExchangeRedDiamondPage");
        }
        ResultData resultData = new ResultData();
        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

}
