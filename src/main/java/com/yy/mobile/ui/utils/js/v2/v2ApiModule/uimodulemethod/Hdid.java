/*
 * Answers a JavaScript hdid call with the id from the statistics core, JSON-encoded. The callback
 * receives it wrapped in single quotes, and the same encoded value is returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 获取海度id
 */
public class Hdid {

    @JsMethod(methodName = "hdid", description = "获取海度id", module = "ui")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        String hdid=ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid();
        if(callback!=null){
            callback.invokeCallback("'" + JsonParser.toJson(hdid) + "'");
        }
        return JsonParser.toJson(hdid);
    }
}
