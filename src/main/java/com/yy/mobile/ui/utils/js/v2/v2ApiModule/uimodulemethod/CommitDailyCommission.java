/*
 * Accepts "ui.commitDailyCommission" and returns a ResultData built from 0 without reading the
 * context or the JSON parameter. The callback is never invoked, so JS waiting on it gets no reply.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * 完成日常佣金任务
 */

public class CommitDailyCommission {

    @JsMethod(module = "ui", methodName = "commitDailyCommission", description = "该接口不再维护，不知道用来干嘛的")
    public ResultData invoke(@Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                             @Param(type = ParamType.JSON_PARAM) String param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){

        return new ResultData(0);
    }
}
