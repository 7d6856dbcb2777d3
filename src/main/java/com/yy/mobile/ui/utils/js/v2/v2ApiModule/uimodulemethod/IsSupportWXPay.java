/*
 * Answers ui.isSupportWXPay with JSON true or false, taken from the plugin pay core's
 * isSupportWXPay on every call.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pay.ILivePluginPayCore;

public class IsSupportWXPay{
    @JsMethod(module = "ui", methodName = "isSupportWXPay", description = "是否支持微信支付，目前是全部渠道都返回false，因为支付渠道都在联运方那里")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        ILivePluginPayCore payCore = ICoreManagerBase.getCore(ILivePluginPayCore.class);
        final boolean supported = payCore.isSupportWXPay();
        // Starts as true and is replaced by false when the core reports no support; the callback
        // and the return value get the same unquoted text.
        String result = JsonParser.toJson(true);
        if(!supported){
            result = JsonParser.toJson(false);
        }
        if (null != callback) {
            callback.invokeCallback(result);
        }
        return result;
    }
}
