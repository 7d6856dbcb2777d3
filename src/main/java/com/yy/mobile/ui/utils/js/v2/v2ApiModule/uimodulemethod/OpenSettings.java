/*
 * Opens the system location settings screen from an Activity context and reports the outcome as
 * ResultData JSON. When the screen is started, the code keeps its default value. Without an
 * Activity, the code is 1 and a failure message is set. The quoted JSON goes to the callback and
 * the plain JSON is returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

public class OpenSettings {

	@JsMethod(module="ui", methodName="openSettings", description="打开系统地理位置设置页")
	public String invoke(@Param(type=ParamType.CROSS_PROCESS_CONTEXT)Context context,
		 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){	
		ResultData resultData = new ResultData();	
		// Application or service contexts fall through to the failure branch.
		Activity act = context != null && context instanceof Activity ? (Activity) context : null;
		if (act != null) {
			Intent i = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Request code 0 is used, and nothing in this class handles the result.
			act.startActivityForResult(i, 0);
		} else {
			resultData.code = 1;
			resultData.msg = "open gps location setting page failed!";
		}
		
		if (callback != null)
			callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
		
		return JsonParser.toJson(resultData);
	}
}
