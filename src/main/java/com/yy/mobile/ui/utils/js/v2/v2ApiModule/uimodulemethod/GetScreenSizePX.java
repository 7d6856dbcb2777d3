/*
 * Answers a JavaScript getScreenSizePX call with the screen size in physical pixels as w and h,
 * with the status bar height always taken off h. Only an Activity context is handled; any other
 * context returns null and the callback is not invoked.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.ILivePluginCore;

import org.json.JSONObject;

/**
 * 返回屏幕宽高
 */
public class GetScreenSizePX {

    @JsMethod(methodName = "getScreenSizePX", description = "返回屏幕宽高", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        Rect rectangle = new Rect();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            // The top of the window's visible display frame serves as the status bar height for
            // both paths below.
            int statusBarHeight = rectangle.top;
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("GetScreenSizePX", "webviewcontrol:topheight" + statusBarHeight);
            try {
                int width = ICoreManagerBase.getCore(ILivePluginCore.class).getWebViewControllerScreenWidth();
                int height = ICoreManagerBase.getCore(ILivePluginCore.class).getWebViewControllerScreenHeight();
                // When the web view controller reports a zero dimension, the screen size is used
                // instead, with the shorter side as w and the longer side minus the status bar as
                // h. Example: 1920x1080 with a 72 px status bar gives w 1080 and h 1848.
                if (width == 0 || height == 0) {
                    if (context != null) {
                        int tempw = ResolutionUtils.getScreenWidth(context);
                        int temph = ResolutionUtils.getScreenHeight(context);
                        if (tempw < temph) {
                            jsonObject.put("w", tempw);
                            jsonObject.put("h", temph - statusBarHeight);
                        } else {
                            jsonObject.put("w", temph);
                            jsonObject.put("h", tempw - statusBarHeight);
                        }
                    }
                } else {
                    // Controller sizes are used unscaled; for example, 1080x1920 with a 72 px bar
                    // gives w 1080 and h 1848.
                    jsonObject.put("w", width);
                    jsonObject.put("h", height - statusBarHeight);
                }
                if (callback != null) {
                    callback.invokeCallback(JSONObject.quote(jsonObject.toString()));
                }
                if (MLog.isLogLevelAboveDebug())
                    MLog.debug("GetScreenSizePX", "webviewcontrol:screentsize"
                            + jsonObject.toString());
            } catch (Exception e) {
                MLog.error("GetScreenSizePX", e);
            }
            // This line is reached even after a caught exception, and returns whatever fields were
            // put before it.
            return JsonParser.toJson(jsonObject.toString());
        }
        return null;
    }
}
