/*
 * Records how a web page should behave when the user goes back, and which URLs to use. It parses
 * three fields from JSON and stores them through the setting core.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.setting.ISettingCore;

import org.json.JSONObject;

public class SetPageBackMode {
    @JsMethod(module = "ui", methodName = "setPageBackMode", description = "设置web页面点击返回的方式，以及点击返回后跳转的页面")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String jsonParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        try {
            // The raw parameter is logged only when debug logging is enabled.
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("SetPageBackMode", "setpageBackMode param: " + jsonParam);
            }
            // A null or malformed jsonParam throws here, and the broad catch below logs it. In
            // that case setPageBackMode is not called.
            JSONObject jsonObject = new JSONObject(jsonParam);
            // Missing keys default to empty strings, so all three arguments are always passed as
            // non-null strings.
            String backMode = jsonObject.optString("backMode", "");
            String lastLayerUrl = jsonObject.optString("lastLayerUrl", "");
            String realHomeUrl = jsonObject.optString("realHomeUrl", "");
            CoreFactory.getCore(ISettingCore.class).setPageBackMode(backMode, lastLayerUrl, realHomeUrl);
        } catch (Exception e) {
            MLog.error("SetPageBackMode", e);
        }
        if (callback != null) {
            // The callback always receives '[]', whether or not parsing or storing succeeded.
            callback.invokeCallback("'" + "[]" + "'");
        }
        return "";
    }
}
