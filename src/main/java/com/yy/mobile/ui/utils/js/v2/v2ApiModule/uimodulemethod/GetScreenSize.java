/*
 * Answers a JavaScript getScreenSize call with the usable screen size, as w and h, in
 * density-independent units. When both dimensions reported by the live plugin core's web view
 * controller are non-zero, they win and are divided by its scale. Otherwise the size is read from
 * the Activity's display and divided by its density, with the status bar height taken off the
 * longer side. The object goes to the optional callback in quoted form and is returned
 * JSON-encoded.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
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
 * 获取屏幕尺寸
 */
public class GetScreenSize {

    @JsMethod(methodName = "getScreenSize", description = "获取屏幕尺寸", module = "ui")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        JSONObject jsonObject = new JSONObject();
        Rect rectangle = new Rect();
        Window window;
        int statusBarHeight;
        DisplayMetrics dm;
        int tempw;
        int temph;
        Activity act = null;
        try {
            // Only an Activity yields a window; for any other context act stays null, the visible
            // frame stays empty and statusBarHeight is 0.
            if (context != null && context instanceof Activity) {
                act = (Activity) context;
            }
            window = act == null ? null : act.getWindow();
            if (window != null) {
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            }
            statusBarHeight = rectangle.top;
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("GetScreenSize", "webviewcontrol:topheight" + statusBarHeight);
            int width = ICoreManagerBase.getCore(ILivePluginCore.class).getWebViewControllerScreenWidth();
            int height = ICoreManagerBase.getCore(ILivePluginCore.class).getWebViewControllerScreenHeight();
            float webScale = ICoreManagerBase.getCore(ILivePluginCore.class).getWebViewControllerScreenScale();
            // A zero in either controller dimension makes both come from the display instead; if
            // act is also null, no w or h is written and the object stays empty.
            if (width == 0 || height == 0) {
                dm = new DisplayMetrics();
                if (act != null) {
                    if (act.getWindowManager() != null && act.getWindowManager().getDefaultDisplay() != null) {

                        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    }
                    // The fresh DisplayMetrics is filled only when a display is found; otherwise
                    // density may stay 0, and the branches below then write raw pixels.
                    float scale = dm.density;
                    MLog.info("GetScreenSize", "webviewcontrol:" + scale);
                    tempw = ResolutionUtils.getScreenWidth(act);
                    temph = ResolutionUtils.getScreenHeight(act);
                    // The shorter side always becomes w and the longer side minus the status bar
                    // becomes h, so the answer is portrait-shaped in either orientation. Example:
                    // 1920x1080 landscape with status bar 72 and density 3 gives w 360 and h 616.
                    if (tempw < temph) {
                        if (scale != 0) {
                            jsonObject.put("w", tempw / scale);
                            jsonObject.put("h", (temph - statusBarHeight) / scale);
                        } else {
                            jsonObject.put("w", tempw);
                            jsonObject.put("h", temph - statusBarHeight);
                        }
                    } else {
                        if (scale != 0) {
                            jsonObject.put("w", temph / scale);
                            jsonObject.put("h", (tempw - statusBarHeight) / scale);
                        } else {
                            jsonObject.put("w", temph);
                            jsonObject.put("h", tempw - statusBarHeight);
                        }

                    }
                }
            } else {
                // Example: a controller size of 1080x1920 with scale 3 gives w 360.0 and h 640.0;
                // no status bar is subtracted on this path.
                if (webScale != 0) {
                    jsonObject.put("w", width / webScale);
                    jsonObject.put("h", height / webScale);
                } else {
                    jsonObject.put("w", width);
                    jsonObject.put("h", height);
                }
            }
            if (callback != null) {
                callback.invokeCallback(JSONObject.quote(jsonObject.toString()));
            }
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("GetScreenSize", "webviewcontrol:screentsize"
                        + jsonObject.toString());
        } catch (Exception e) {
            MLog.error("GetScreenSize", e);
        }
        return JsonParser.toJson(jsonObject.toString());
    }
}
