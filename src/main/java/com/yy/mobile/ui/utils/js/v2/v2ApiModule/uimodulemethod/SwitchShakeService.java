/*
 * Reads the requested on/off state, changes the shake core only when it differs from the current
 * state, and reports the state read back afterwards. The result goes through both the callback and
 * the return value.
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
 * JS bridge method "ui.switchShakeService": {"enable":1} turns shake listening on, {"enable":0} off; data tells
 * whether it is on afterwards ("1"/"0").
 */
public class SwitchShakeService {
    @JsMethod(module = "ui", methodName = "switchShakeService", description = "开关摇一摇监听")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // getInt throws if "enable" is missing or not numeric. The catch then sets code -1 and
            // leaves data unset.
            int enable = new JSONObject(param).getInt("enable");
            IShakeCore shakeCore = ICoreManagerBase.getCore(IShakeCore.class);
            // Because of the state checks, repeated requests do nothing. A value other than 0 or 1
            // changes nothing but still reports the current state. For example, {"enable":5} with
            // shaking on returns data "1".
            if (enable == 1 && !shakeCore.isTurnShakeOn()) {
                shakeCore.turnShakeOn();
            } else if (enable == 0 && shakeCore.isTurnShakeOn()) {
                shakeCore.turnShakeOff();
            }
            // The state is read after toggling so data shows the core's actual state, not the
            // requested one.
            resultData.data = shakeCore.isTurnShakeOn() ? "1" : "0";
        } catch (Exception e) {
            MLog.error("SwitchShakeService", "parse json error", e);
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
