/*
 * Reports the current channel's video mode and the auxiliary video view's frame to JS. From the
 * MediaVideoViewSite it builds "currentSec", "videoMode" from getStyle, and "x", "y", "w" and "h".
 * The callback and the return value both receive the object as a quoted JSON string. With no core
 * or no site, the callback gets a quoted "{}" and the method returns an empty string.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import org.json.JSONObject;

/**
 *获取当前频道的视频模式
 */

public class GetCurrentVideoMode {

    @JsMethod(module = "ui", methodName = "getCurrentVideoMode", description = "获取当前频道的视频模式")
    public String invoke(@Param(type = ParamType.JS_CALLBACK)IApiModule.IJSCallback callback) {
        IMediaAuxiliaryVideoViewFrameCore iMediaAuxiliaryVideoViewFrameCore = ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class);
        if (iMediaAuxiliaryVideoViewFrameCore == null) {
            if (callback != null) callback.invokeCallback(JSONObject.quote("{}"));
            return "";
        }
        MediaVideoViewSite mediaVideoViewSite = iMediaAuxiliaryVideoViewFrameCore.getAuxiliaryVideoViewFrame();
        if (mediaVideoViewSite == null) {
            if (callback != null) callback.invokeCallback(JSONObject.quote("{}"));
            return "";
        }
        JSONObject resultVideoModel = new JSONObject();
        try {
            // "currentSec" is 0 only when both the width and the height are 0, e.g. 0x0 gives 0
            // while 0x720 gives 1.
            if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
                resultVideoModel.put("currentSec", 0);
            } else {
                resultVideoModel.put("currentSec", 1);
            }
            resultVideoModel.put("videoMode", mediaVideoViewSite.getStyle());
            resultVideoModel.put("x", mediaVideoViewSite.getViewX());
            resultVideoModel.put("y", mediaVideoViewSite.getViewY());
            resultVideoModel.put("w", mediaVideoViewSite.getVideoWidth());
            resultVideoModel.put("h", mediaVideoViewSite.getVideoHeight());

            if(callback != null){
                callback.invokeCallback(JSONObject.quote(resultVideoModel.toString()));
            }
        } catch (Throwable th) {
            // Errors while filling the object are only logged at debug level, and the partly
            // filled object is still quoted and returned below.
            if (MLog.isLogLevelAboveDebug())
                MLog.debug("GetCurrentVideoMode", "mediaVideoViewSite is wrong:" + th);
        }
        if (MLog.isLogLevelAboveDebug())
            MLog.debug("GetCurrentVideoMode", "current video model json is:" + resultVideoModel);
        return JSONObject.quote(resultVideoModel.toString());
    }
}
