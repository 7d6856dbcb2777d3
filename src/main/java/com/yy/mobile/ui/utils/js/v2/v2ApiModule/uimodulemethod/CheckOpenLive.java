/*
 * Answers the page call ui.checkOpenLive. Whichever way the live-state check for the logged-in
 * user comes out, the callback is sent {"result":0} as a quoted JSON string. A ResultData object
 * is returned directly rather than JSON text.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import org.json.JSONObject;

/**
 * 原本用于判读用户是否在开播中，已不再维护
 */
public class CheckOpenLive {
    public CheckOpenLive() {
    }

    @JsMethod(
            module = "ui",
            methodName = "checkOpenLive",
            description = "该接口不再维护，原本是判读用户是否在开播中"
    )
    public ResultData invoke(@Param(type = ParamType.CONTEXT) Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        ResultData resultData = new ResultData();

        // A null context skips the callback entirely and only returns code -1.
        if (context != null) {
            // The core is looked up twice; a null core takes the else branch, which sends the same
            // payload.
            if (CoreManager.getCore(IMobileLiveCore.class) != null && CoreManager.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("result", 0);
                    if (jsCallback != null) {
                        // JSONObject.quote wraps the text in double quotes and escapes the inner
                        // ones, so the page gets a string literal such as "{\"result\":0}".
                        jsCallback.invokeCallback(JSONObject.quote(jsonObj.toString()));
                    }
                } catch (Exception e) {
                    MLog.error("CheckOpenLive", e);
                }
            } else {
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("result", 0);
                    if (jsCallback != null) {
                        jsCallback.invokeCallback(JSONObject.quote(jsonObj.toString()));
                    }

                } catch (Exception e) {
                    MLog.error("CheckOpenLive", e);
                    // Only in this branch does a failure send -1 to the callback; in the first
                    // branch it is only logged.
                    resultData.code = -1;
                    if (jsCallback != null) {
                        jsCallback.invokeCallback(JsonParser.toJson(resultData));
                    }

                }
            }
        } else {
            MLog.error("CheckOpenLive", "checkOpenLive, invalid context.");
            resultData.code = -1;
        }
        return resultData;
    }
}
