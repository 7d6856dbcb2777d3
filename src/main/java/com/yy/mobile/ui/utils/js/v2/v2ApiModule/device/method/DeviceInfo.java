/*
 * Gives script pages device and session details: hardware and network identifiers, telephony ids,
 * the IP address, the package name, and a combined deviceInfo object. Most methods read one value
 * through BasicConfig's application context or a utility class, pass its JSON form single-quoted
 * to the callback if present, and return it unquoted. deviceInfo instead collects login, user,
 * channel, version, network and telephony data into one JSONObject. On any exception it answers
 * with a JSON null.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method;

import android.os.Build;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.google.gson.JsonNull;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.DeviceJsUtil;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

import org.json.JSONObject;

/**
 * 设备的一些信息
 */
public class DeviceInfo {

    //获取当前网络的mac地址
    @JsMethod(module = "device", methodName = "deviceMac", description = "获取当前网络的mac地址")
    public String deviceMac(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // The MAC lookup is passed the application context; whatever it returns, including null,
        // goes straight to JsonParser.
        String mac = NetworkUtils.getWifiMacAddr(BasicConfig.getInstance().getAppContext());
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(mac) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(mac);
    }

    //获取设备驱动名称
    @JsMethod(module = "device", methodName = "deviceName", description = "获取设备驱动名称")
    public String deviceName(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // The verbose log line is built only when MLog.isLogLevelAboveVerbose() is false, which
        // avoids the string concatenation otherwise.
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("DeviceInfo", "shobal name=" + Build.DEVICE);
        }
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(Build.DEVICE) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(Build.DEVICE);
    }

    //获取设备imei
    @JsMethod(module = "device", methodName = "imei", description = "获取设备IMEI")
    public String imei(
                        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JSONObject.quote(TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext())) + "'");
        }

        //这里是接口的同步调用方式，可以获取到返回值
        return JsonParser.toJson(TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()));
    }

    //获取设备imsi
    @JsMethod(module = "device", methodName = "imsi", description = "获取设备IMSI")
    public String imsi(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // TelephonyUtils is queried separately for the callback and for the return value.
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(TelephonyUtils.getIMSI(BasicConfig.getInstance().getAppContext())) + "'");
        }
        return JsonParser.toJson(TelephonyUtils.getIMSI(BasicConfig.getInstance().getAppContext()));
    }

    //获取设备ipaddress
    @JsMethod(module = "device", methodName = "ipAddress", description = "获取设备ipAddress")
    public String ipAddress(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {


        // The IP from NetworkUtils' DNS info is preferred; the local interface address is used
        // only when that IP is null.
        String ip = NetworkUtils.getIpDnsInfo().getIp();
        if(ip == null){
            ip = NetworkUtils.getLocalIpAddress();
        }
        //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
        if (callback != null) {
            //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
            callback.invokeCallback("'" + JsonParser.toJson(ip) + "'");
        }

        // If both lookups give null, null is what gets serialized and returned.
        return JsonParser.toJson(ip);
    }

    //获取当前应用的包名
    @JsMethod(module = "device", methodName = "packageName", description = "获取当前应用包名")
    public String invoke(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // Registered to scripts as packageName although the Java method is named invoke; it
        // answers an empty string when BasicConfig has no application context yet.
        String result = "";

        if (BasicConfig.getInstance().getAppContext() != null) {
            result = BasicConfig.getInstance().getAppContext().getPackageName();
        }

        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
        }

        return JsonParser.toJson(result);
    }

    //包含设备所有的信息
    @JsMethod(module = "device", methodName = "deviceInfo", description = "获取设备详细信息")
    public String deviceInfo(
        @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // JSONObject.put can throw JSONException, so the whole build sits in one try block, and
        // any exception from it or from the lookups yields a JSON null reply instead.
        try {
            JSONObject json = new JSONObject();
            long uid = LoginUtil.getUid();
            // imid stays 0 when the user core has no cached record for the logged-in uid.
            long imid = 0;
            UserInfo userInfo = CoreManager.getUserCore().getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                imid = userInfo.yyId;
            }
            // Channel ids stay empty strings unless the channel link core reports In_Channel and
            // returns channel info; for example, outside a channel both channelTopSid and
            // channelSubSid are "".
            String topSid = "";
            String subSid = "";
            if (CoreManager.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                ChannelInfo cinfo = CoreManager.getChannelLinkCore().getCurrentChannelInfo();
                if (cinfo != null) {
                    topSid = String.valueOf(cinfo.topSid);
                    subSid = String.valueOf(cinfo.subSid);
                }

            }
            // uid and imid go in as numbers, while topSid and subSid were converted to strings
            // above, so the channel fields are always strings.
            json.put("uid", uid);
            json.put("imid", imid);
            json.put("system", "Android");
            json.put("systemVersion", Build.VERSION.RELEASE);
            json.put("appVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameFor3GReq());
            json.put("networkStatus", DeviceJsUtil.getNetState());
            json.put("carrier", DeviceJsUtil.getIsType());
            json.put("carrierName", DeviceJsUtil.getIsTypeName());
            json.put("appVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionNameFor3GReq());
            json.put("imei", TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()));
            json.put("imsi", TelephonyUtils.getIMSI(BasicConfig.getInstance().getAppContext()));
            json.put("deviceMac", NetworkUtils.getWifiMacAddr(BasicConfig.getInstance().getAppContext()));
            // The statistic core id is fetched here from the same source as the standalone hdid
            // method uses.
            json.put("hdid", ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid());
            json.put("channelSource", AppMetaDataUtil.getChannelID(BasicConfig.getInstance().getAppContext()));
            json.put("channelTopSid", topSid);
            json.put("channelSubSid", subSid);
            MLog.info("DeviceInfo", "web get app info:" + json);
            // The object's text is sent without JsonParser, so the callback receives '{...}' with
            // the raw JSON inside the quotes.
            String result = json.toString();
            //接口的调用是回调方式，需要call一下callback才可以回调到前端页面
            if (callback != null) {
                //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
                callback.invokeCallback("'" + result + "'");

            }

            //这里是接口的同步调用方式，可以获取到返回值
            return result;
        }catch (Exception e){
            // The error is logged with the exception, and then the callback and the return value
            // both carry JsonParser's form of JsonNull.
            MLog.error("DeviceInfo",e);
            if (callback != null) {
                //这里要注意，必须要在返回值两边加一对 单引号'OK'，否则会有js解析错误的bug
                callback.invokeCallback("'" + JsonParser.toJson(JsonNull.INSTANCE) + "'");
            }
            return JsonParser.toJson(JsonNull.INSTANCE);
        }
    }
}
