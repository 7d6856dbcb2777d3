/*
 * Handles "ui.enableShakeService": the integer "enable" field turns the shake core's listener on
 * (1) or off (0), calling the core only when the state must change. Any other value leaves the
 * listener alone and still returns code 0 with no message. Any exception, including a JSON parse
 * error, gives code -1 and "error". The result goes to the optional callback as JSON in single
 * quotes and is returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.shake.IShakeCore;

import org.json.JSONObject;

/**
 * @description JS调用，是否开启摇一摇监听
 */
public class EnableShakeService {
    @JsMethod(module = "ui", methodName = "enableShakeService", description = "是否开启摇一摇监听")
    public ResultData invoke(@Param(type = ParamType.JSON_PARAM) String param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){

        ResultData resultData = new ResultData();

        MLog.info("EnableShakeService", "enableShakeService");

        try {
            JSONObject jsonObject = new JSONObject(param);
            int enabled = jsonObject.getInt("enable");

            MLog.info("EnableShakeService", "enableShakeService enable=" + enabled);

            // Checking isTurnShakeOn first makes repeated calls harmless, e.g. enable=1 sent twice
            // turns the listener on only once.
            if(enabled == 1){
                if(!ICoreManagerBase.getCore(IShakeCore.class).isTurnShakeOn()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOn();
                }
                resultData.msg = "已开启摇一摇监听";
            } else if(enabled == 0){
                if(ICoreManagerBase.getCore(IShakeCore.class).isTurnShakeOn()) {
                    ICoreManagerBase.getCore(IShakeCore.class).turnShakeOff();
                }
                resultData.msg = "已关闭摇一摇监听";
            }

            resultData.code = 0;
        } catch (Throwable e) {
            MLog.error("ui", "parse json error", e, new Object[0]);
            resultData.code = -1;
            resultData.msg = "error";
        }

        if(callback != null){
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");   // 前后加单引号
        }

        return resultData;
    }
}
