/*
 * Handles "ui.copyText": it reads the "text" field from the JSON parameter and puts it on the
 * clipboard. The callback receives "1" on success, or "0" when parsing or copying throws, instead
 * of a JSON result. The returned ResultData is the untouched default in every case.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ClipboardUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS调用，将传入的文本，复制到剪切板
 */

public class CopyText {

    @JsMethod(module = "ui", methodName = "copyText", description = "将传入的文本，复制到剪切板")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String param,
                             @Param(type = ParamType.CONTEXT) Context context,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObject = new JSONObject(param);
            String text = jsonObject.getString("text");
            // Falls back to the application context when none is passed, so copying needs no
            // Activity.
            context = context == null ? BasicConfig.getInstance().getAppContext() : context;

            ClipboardUtil.setText(context, text);
            callback.invokeCallback("1");
        } catch (Exception e) {
            callback.invokeCallback("0");
            MLog.error("CopyText", "copyText error:" + e.getMessage());
        }

        return resultData;
    }
}
