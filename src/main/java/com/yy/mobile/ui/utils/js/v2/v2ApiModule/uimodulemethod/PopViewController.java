/*
 * Closes the current screen for page script. It first uses a UIDelegateEx delegate's
 * finishActivity. Otherwise it finishes the context if that is an Activity. With neither, it logs
 * and sets code -1. The resulting ResultData JSON goes to the callback in single quotes and is
 * also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webactivity.webviewbussiness.UIDelegateEx;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class PopViewController {
	
	@JsMethod(module="ui", methodName="popViewController", description="关闭当前activity")
	public String invoke(@Param(type=ParamType.JSON_PARAM)String jsonParam,
			 @Param(type=ParamType.CONTEXT)Context context,
			 @Param(type = ParamType.JS_PARAM)UiJsParam uiJsParam,
			 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){
			
		ResultData resultData = new ResultData();
		
		// Other delegate types, or no delegate, fall back to finishing the context.
		UIDelegate delegate = uiJsParam != null ? uiJsParam.getMUiDelegate() : null;
		if(delegate instanceof UIDelegateEx) {
			((UIDelegateEx)delegate).finishActivity();
		} else {
			// Non-Activity contexts lead to the -1 result.
			Activity act = context != null && context instanceof Activity ? (Activity) context : null;
			if (act != null) {
				act.finish();
			} else {
				MLog.error("PopViewController", "stop invoke popViewController,invalid context.");
				resultData.code = -1;
			}
		}
		
		if (callback != null)
			callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
		
		return JsonParser.toJson(resultData);
	}
}
