/*
 * Sets the navigation bar title of the hosting web page from the "title" field of the JSON param.
 * The work is handed to the UI thread through JsMethodUtil.runOnUiThread. It goes ahead only when
 * JsMethodUtil reports a JsSupportWebApi available for the UiJsParam. The reply, a default
 * ResultData, is sent to the callback and returned at once, without waiting for the posted
 * runnable.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class OnSetNavigationBarTitle {
    @JsMethod(module = "ui", methodName = "setNavigationBarTitle", description = "设置h5页面标题")
    public String invoke(@Param(type = ParamType.JSON_PARAM) final String param,
                                     @Param(type = ParamType.JS_PARAM) final UiJsParam uiJsParam,
                                     @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {

        MLog.info("jsbridge_dev2","invoke onSetNavigationBarTitle："+param);
        ResultData resultData = new ResultData();
        // param and uiJsParam are declared final so the runnable can still read them after invoke
        // has returned.
        JsMethodUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(param);
                    String title = object.getString("title");
                    // When no JsSupportWebApi is available for this UiJsParam, the title is
                    // dropped silently and nothing is logged.
                    if (title != null && JsMethodUtil.isJsSupportWebApiAvaliabel(uiJsParam)) {
                        JsMethodUtil.getJsSupportWebApi(uiJsParam).setNavigationBarTitle(object.getString("title"));
                    }
                }catch (Exception e){
                    // Failures from parsing or from setNavigationBarTitle are only logged, because
                    // by then the reply has already been produced.
                    MLog.error("OnSetNavigationBarTitle", "error jsSupportWebAcitivity is null",e);

                }


            }
        });

        if(jsCallback != null){
            jsCallback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
