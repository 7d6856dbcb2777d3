/*
 * Starts an Alipay payment for an order URL read from the JSON param, through ILivePluginPayCore.
 * The method returns JSON 1 when the order is handed off, and also when parsing throws. It returns
 * 3 when the url is missing or empty, or when the context is not an Activity. The callback is
 * passed to the core and never invoked here.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pay.ILivePluginPayCore;

import org.json.JSONObject;

public class PayByAli {
	
	@JsMethod(module="ui", methodName="payByAli", description="拉起阿里的支付，但实际上没用的")
	public String invoke(@Param(type=ParamType.JSON_PARAM)String jsonparam,
		 @Param(type=ParamType.CROSS_PROCESS_CONTEXT)Context context,
		 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){	
		
		// The default of 1 also survives an exception, so a parse failure looks the same as a
		// hand-off.
		String result = JsonParser.toJson(1);

		try
		{
			JSONObject paramObj = new JSONObject(jsonparam);
			String orderUrl = paramObj.optString("url", "");
			
			MLog.info("PayByAli", "[pluginPay] orderUrl=" + orderUrl);
			
			Activity act = context != null && context instanceof Activity ? (Activity) context : null;
			
			// For example, {"url":""} with any context, or a valid url with a non-Activity
			// context, returns 3.
			if(!StringUtils.isEmpty(orderUrl) && act != null) {
				ICoreManagerBase.getCore(ILivePluginPayCore.class).payByAli(act, orderUrl, callback);
			} else {
				MLog.warn("PayByAli","[rechargeWay] rechargeAmount invalid !");
				result = JsonParser.toJson(3);
			}
		}catch(Exception e){
			MLog.error("PayByAli", e);
		}

		return result;
		
	}
}
