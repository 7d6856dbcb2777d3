/*
 * Reports whether app notifications are enabled. When they are not, it opens the system
 * notification settings half a second later on the main thread. On success the result is a
 * ResultData JSON with code 1 and data "1" or "0". If the check throws, the result has code 0 and
 * the exception message instead. The same JSON goes to the callback, if there is one, wrapped in
 * single quotes, and is also returned without the quotes.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.util.OpenPushPermissionUtil;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class OpenNotificationPermission {

	@JsMethod(module="ui",
			methodName="openNotificationPermission",
			description="该接口不再维护，之前是为了打开push权限，现在push权限都在联运方那边，我们控制不到了")
	public String invoke(@Param(type=ParamType.JSON_PARAM) String jsonparam,
						 @Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
		if(!MLog.isLogLevelAboveVerbose()){
			MLog.verbose("OpenNotificationPermiss", "openNotificationPermission");
		}
		
		// Stays false if the check below throws.
		boolean ntyEnable = false;
		ResultData resultData = new ResultData();
		try{
			ntyEnable = NotificationsUtils.isNotificationEnable();
			if(!ntyEnable){
				// The reported data is still "0" here, because it reflects the state before the
				// settings screen opens.
				YYTaskExecutor.postToMainThread(new Runnable() {
					@Override
					public void run() {
						OpenPushPermissionUtil.startNotificationManager();
					}
				}, 500);
			}
			
			resultData.code = 1;
			resultData.data = ntyEnable ? "1" : "0";
		}catch(Throwable e) {
			MLog.error("OpenNotificationPermiss", "stop invoke OpenNotificationPermission,invalid error="+e);
			resultData.code = 0;
			// A null throwable is reported as the text "null" rather than failing on getMessage.
			resultData.msg = (e == null ? "null" : e.getMessage());
			if (callback != null)
				callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
			return JsonParser.toJson(resultData);
		}
		
		if (callback != null)
			callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
		
		return JsonParser.toJson(resultData);
	}
}
