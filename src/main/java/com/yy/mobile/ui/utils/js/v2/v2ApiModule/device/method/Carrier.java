/*
 * Reports the mobile carrier to script pages as two device-module calls, one for an id and one for
 * a name, both read from DeviceJsUtil at call time.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.DeviceJsUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

/**
 * 运营商相关接口
 */
public class Carrier {
    /**
     * The id is concatenated with an empty string, so it is serialized and returned as a string
     * whatever type getIsType yields.
     */
    @JsMethod(module = "device", methodName = "carrier", description = "获取当前手机的网络运营商id")
    public String carrier(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(DeviceJsUtil.getIsType() + "") + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(DeviceJsUtil.getIsType() + "");
    }

    /**
     * The name is passed to JsonParser as returned, without the string conversion used for the id;
     * DeviceJsUtil is called separately for the callback and for the return value.
     */
    @JsMethod(module = "device", methodName = "carrierName", description = "获取当前手机的网络运营商名称")
    public String carrierName(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(DeviceJsUtil.getIsTypeName()) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(DeviceJsUtil.getIsTypeName());
    }
}
