/*
 * Reports the screen's width and height in dp to a JavaScript caller. The size goes only through
 * the asynchronous callback. The synchronous return value is always the default ResultData JSON.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class ScreenWidthHeight {
    @JsMethod(module = "ui", methodName = "screenWidthHeight",
            description = "获取手机屏幕的宽高")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData result = new ResultData();
        // The return value is serialized here, before any screen work. It therefore never carries
        // the dimensions or reflects a failure below.
        String resultStr = JsonParser.toJson(result);
        UIDelegate uiDelegate = null;
        if (uiJsParam != null) {
            uiDelegate = uiJsParam.getMUiDelegate();
        }
        Activity act = null;
        if (context != null && context instanceof Activity) {
            act = (Activity) context;
        }
        // The call proceeds when the context is an Activity, or when the delegate is a
        // UIDelegateEx even though the context is not an Activity. If neither holds, nothing is
        // measured and the callback is never called.
        if (act != null || uiDelegate instanceof UIDelegateEx) {
            try {
                // The dp values are truncated by the int cast, so a converted width of 360.7
                // becomes 360.
                int screenWidthDp = (int) ResolutionUtils.convertPixelsToDp(ResolutionUtils.getScreenWidth(act), act);
                int screenHeightDp = (int) ResolutionUtils.convertPixelsToDp(ResolutionUtils.getScreenHeight(act), act);

                MLog.info("ScreenWidthHeight", "screenWidthHeight widthDp:" + screenWidthDp + " heightDp:" + screenHeightDp);
                // On success the callback receives a string such as
                // {"screenWidthDp":360,"screenHeightDp":780}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("screenWidthDp", screenWidthDp);
                jsonObject.put("screenHeightDp", screenHeightDp);
                if (callback != null) {
                    MLog.info("ScreenWidthHeight", "web get screenWidthHeight dp info:" + jsonObject.toString());
                    callback.invokeCallback(jsonObject.toString());
                }
            } catch (Exception e) {
                // On any exception the callback receives the bare string "0" instead of JSON.
                // JavaScript callers must handle both reply shapes.
                if (callback != null) {
                    callback.invokeCallback("0");
                }
                MLog.error("ScreenWidthHeight", "screenWidthHeight error:" + e.getMessage());
            }
        }
        return resultStr;
    }
}
