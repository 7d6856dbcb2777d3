/*
 * Hands the JSON param to the UI delegate's delegatePlayAnim and reports a ResultData JSON. The
 * code is -1 if parsing or the delegate throws, and otherwise keeps its default. With no delegate,
 * nothing plays and no error is reported. The quoted JSON goes to the callback and the plain JSON
 * is returned.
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

public class PlayAnimation {

	/*运营活动播放动画*/
	@JsMethod(module="ui", methodName="playAnimation", description="该接口不再维护，之前是为H5播放动画的")
	public String invoke(@Param(type=ParamType.JSON_PARAM)String param,
						 @Param(type = ParamType.JS_PARAM)UiJsParam uiJsParam,
						 @Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){
		if(!MLog.isLogLevelAboveVerbose()) {
			MLog.verbose("PlayAnimation", "shobal playAnimation");
		}
		
		ResultData resultData = new ResultData();
		
		try {
			// The param is parsed only when a delegate exists, so a malformed param without a
			// delegate is not reported as an error.
			if(uiJsParam != null && uiJsParam.getMUiDelegate() != null) {
				JSONObject pramObj = new JSONObject(param);
				uiJsParam.getMUiDelegate().delegatePlayAnim(pramObj);
			}
				
		} catch (Exception e) {
			MLog.error("PlayAnimation", "stop invoke popViewController,invalid context.");
			// For example, a param of "abc" with a delegate present throws in the JSONObject
			// constructor and lands here.
			resultData.code = -1;
		}
		
		if (callback != null)
			callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
		
		return JsonParser.toJson(resultData);
	}

}
