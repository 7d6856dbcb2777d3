/*
 * Reports the position and size of the auxiliary media video view to JS. It reads a
 * MediaVideoViewSite from the frame core and fills "x", "y", "w" and "h", plus "scale" from the
 * display density when the context is an Activity. The callback gets the object as a quoted JSON
 * string literal. When the core or the site is absent, the callback gets an empty object and the
 * method returns an empty string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import org.json.JSONObject;

/**
 * 获取媒体view的宽高位置参数
 */

public class GetAuxiliaryVideoViewFrame {

    @JsMethod(module = "ui", methodName = "getAuxiliaryVideoViewFrame", description = "获取媒体view的宽高位置参数")
    public String invoke(@Param(type = ParamType.CONTEXT)Context context,
            @Param(type = ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
        JSONObject result = new JSONObject();
        IMediaAuxiliaryVideoViewFrameCore mAuxiliaryVideoViewFrameCore =
                ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
        if (mAuxiliaryVideoViewFrameCore == null) {
            if (callback != null) callback.invokeCallback(JSONObject.quote(result.toString()));
            return "";
        }
        MediaVideoViewSite mediaVideoViewSite = mAuxiliaryVideoViewFrameCore.getAuxiliaryVideoViewFrame();
        if (mediaVideoViewSite == null) {
            if (callback != null) callback.invokeCallback(JSONObject.quote(result.toString()));
            return "";
        }
        try {
            // For a non-Activity context "scale" is left out entirely rather than sent as 1.0, so
            // the caller sees no scale key at all.
            Activity activity = context != null && context instanceof Activity ? (Activity) context : null;

            result.put("x", mediaVideoViewSite.getViewX());
            result.put("y", mediaVideoViewSite.getViewY());
            result.put("w", mediaVideoViewSite.getVideoWidth());
            result.put("h", mediaVideoViewSite.getVideoHeight());
            if (activity != null) {
                double scale = 1.0;
                if (activity != null) {
                    scale = activity.getResources().getDisplayMetrics().density;
                }
                result.put("scale", scale);
            }

            if(callback != null){
                callback.invokeCallback(JSONObject.quote(result.toString()));
            }
        } catch (Throwable th) {
            // If a put or the callback throws, the error is logged and the object built so far is
            // still returned.
            MLog.error("GetAuxiliaryVideoViewFrame", th);
        }

        return JsonParser.toJson(result.toString());
    }
}
