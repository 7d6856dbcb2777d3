/*
 * Starts a WeChat payment for an order URL read from the JSON param, through ILivePluginPayCore.
 * Unlike the Alipay path, it needs no Activity. It returns JSON 1 when the order is handed off or
 * parsing throws, and 3 for a missing or empty url. The payment outcome is left to the core, which
 * receives the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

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

public class PayByWX {

	@JsMethod(module="ui", methodName="payByWX", description="该接口不再维护，原本为显示YY的微信支付页面")
	public String invoke(@Param(type=ParamType.JSON_PARAM)String jsonparam,
		 @Param(type=ParamType.CROSS_PROCESS_CONTEXT)Context context,
		 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){	
		
		// The default of 1 also stands when the JSON cannot be parsed.
		String result = JsonParser.toJson(1);

		try
		{
			JSONObject paramObj = new JSONObject(jsonparam);
			String orderUrl = paramObj.optString("url", "");
			
			MLog.info("PayByWX", "[pluginPay] orderUrl=" + orderUrl);
			
			// For example, {} or {"url":""} returns 3 without calling the core.
			if(!StringUtils.isEmpty(orderUrl)) {
				ICoreManagerBase.getCore(ILivePluginPayCore.class).payByWX(orderUrl, callback);
			} else {
				MLog.warn("PayByWX","[rechargeWay] rechargeAmount invalid !");
				result = JsonParser.toJson(3);
			}
		} catch(Exception e){
			MLog.error("PayByWX", e);
		}

		return result;
	}
}
