/*
 * Answers a JavaScript getOrientation call with a JSON object whose isLandscape field is 1 in
 * landscape and 0 otherwise. The object goes both to the optional callback and out as the return
 * value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 判断当前是否是横屏状态
 */
public class GetOrientation {

    @JsMethod(methodName = "getOrientation", description = "判断当前是否是横屏状态", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // Without a context the answer defaults to 0. A non-null context is cast to Activity,
            // and any exception from the cast or the check lands in the catch below, which leaves
            // result without the field.
            if (context != null) {
                boolean isLandScape = ActivityUtilKt.isLandScape((Activity) context);
                if (isLandScape) {
                    result.put("isLandscape", 1);
                } else {
                    result.put("isLandscape", 0);
                }
            } else {
                result.put("isLandscape", 0);
            }
            if (callback != null) {
                // The callback gets the object text as a quoted JSON string, while the return
                // value JSON-encodes that quoted string once more.
                callback.invokeCallback(JSONObject.quote(result.toString()));
            }
        } catch (Exception e) {
            MLog.error("GetOrientation", e);
        }
        return JsonParser.toJson(JSONObject.quote(result.toString()));
    }
}
