/*
 * Exposes ui.openCameraOrAlbum to JS by delegating to the invoke method inherited from
 * OpenCameraOrAlbumCommon. The param, the cross-process Context and the callback are passed
 * through unchanged.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

/** 打开相机和相册选择
 * */
public class OpenCameraOrAlbum extends OpenCameraOrAlbumCommon {

    @JsMethod(module = "ui", methodName = "openCameraOrAlbum", description = "打开相机、相册页面")
    public String openCameraOrAlbum(@Param(type = ParamType.JSON_PARAM) String param,
                                    @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context mContext,
                                    @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        // The result string is whatever the inherited invoke returns. This method adds no handling
        // of its own.
        return invoke(param, mContext, jsCallback);
    }
}
