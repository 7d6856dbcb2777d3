/*
 * Answers application and platform queries from script pages under the "device" module: version
 * strings, platform name and release, network state, environment, an id from the statistic core,
 * and fixed flag and id values. Each method builds one value, serializes it with JsonParser,
 * passes that text wrapped in single quotes to the callback when one is given, and returns the
 * same unwrapped text. Synchronous and callback callers therefore get the same payload. No state
 * is kept between calls.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import android.os.Build;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.DeviceJsUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.ent.protos.SpdtVersion;
import com.yymobile.core.statistic.IHiidoStatisticCore;

/**
 * 和applicationinfo相关的接口。
 */
public class ApplicationInfo {
    //获取当前app版本号
    @JsMethod(module = "device", methodName = "appVersion", description = "获取当前app的版本号")
    public String appVersion(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String result = "";
        // Reads the version through Spdt's SpdtVersion lookup, which is a different source from
        // appBuild, which goes through VersionUtil.
        SpdtVersion spdtVersion = Spdt.of(SpdtVersion.class);
        result = spdtVersion.getVersion();
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(result);
    }
    //获取当前app的版本号
    @JsMethod(module = "device", methodName = "appBuild", description = "获取当前app的版本号")
    public String appBuild(
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String result = "";
        // Reads the installed version through VersionUtil using the application context held by
        // BasicConfig; the initial empty string is always overwritten here.
        result = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameWithoutSnapshot();
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(result);
    }
    //获取当前手机系统是Android还是ios
    @JsMethod(module = "device", methodName = "systemName", description = "获取当前手机系统是Android还是ios")
    public String systemName(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson("Android") + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson("Android");
    }

    //获取Android系统版本
    @JsMethod(module = "device", methodName = "systemVersion", description = "获取Android系统版本")
    public String systemVersion(
            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(Build.VERSION.RELEASE) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(Build.VERSION.RELEASE);
    }

    //是否是YY，这是老的复用接口，目前值是返回true
    @JsMethod(module = "device", methodName = "isMobileYY", description = "是否是YY，这是老的复用接口，目前值是返回true")
    public String isMobileYY(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson("true") + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson("true");
    }

    //获取当前网络状态，是wifi还是4G等
    @JsMethod(module = "device", methodName = "networkStatus", description = "获取当前网络状态，是wifi还是4G等")
    public String networkStatus(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(DeviceJsUtil.getNetState() + "") + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(DeviceJsUtil.getNetState() + "");
    }

    //获取当前app的环境设置，是正式环境还是测试环境
    @JsMethod(module = "device", methodName = "environment", description = "获取当前app的环境设置，是正式环境还是测试环境")
    public String environment(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // Defaults to "Online"; the Dev and Test URI settings both map to "Preview", and every
        // other setting keeps the default.
        String environment = "Online";
        if (EnvUriSetting.getUriSetting() == EnvUriSetting.Dev || EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
            environment = "Preview";
        }
        // Logs the chosen value before replying, so the environment a page saw can be matched in
        // the log.
        MLog.info("DeviceModule", "environment1:" + environment);
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(environment) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(environment);
    }

    //是否是一件应用，目前是返回false
    @JsMethod(module = "device", methodName = "isMobileOnePiece", description = "是否是一件应用，目前是返回false")
    public String isMobileOnePiece(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            // The flag is sent as the JSON form of the string "false", not a boolean, in the same
            // way that isMobileYY sends the string "true".
            callback.invokeCallback("'" + JsonParser.toJson("false") + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson("false");
    }

    /**
     * Returns the id held by the IHiidoStatisticCore instance from ICoreManagerBase; the value is
     * passed to JsonParser as it is, even when it is null.
     */
    @JsMethod(module = "device", methodName = "hdid", description = "获取海度id")
    public String hdid( @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String result = ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid();
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }
        return JsonParser.toJson(result);
    }

    /**
     * Returns a constant app id regardless of build or device; changing it affects every page that
     * reads getAppId.
     */
    @JsMethod(module = "device", methodName = "getAppId", description = "获取当前应用的appid，目前是全部应用都返回\"xiaomi\"")
    public String getAppId(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        String result = "xiaomi";
        if(callback != null){
            // Example of the two outputs: if JsonParser renders the id as J, the callback gets 'J'
            // and the caller of the method gets J; the quotes are added only on the callback path.
            callback.invokeCallback("'"+JsonParser.toJson(result)+"'");
        }
        return JsonParser.toJson(result);
    }
}
