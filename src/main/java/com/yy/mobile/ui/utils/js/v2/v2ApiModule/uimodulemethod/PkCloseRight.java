/*
 * Asks the plugin center API whether the user has a rights flag and sends "0" (yes) or "-1" (no)
 * to the callback as JSON. The returned value is always the JSON of "-1", whatever the callback
 * received.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.plugincenter.PluginCenterApiExtend;

public class PkCloseRight {
	
	@JsMethod(module="ui", methodName="pkCloseRight", description="该接口不再维护，不知道用来干嘛的")
	public String invoke(@Param(type=ParamType.JS_CALLBACK)IApiModule.IJSCallback callback){
		try {
			String res = "-1";
			// If the API is unavailable, the callback still gets "-1".
			if(null != CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class)){
				res = CoreApiManager.getInstance().getApi(PluginCenterApiExtend.class).hasOwRights()?"0":"-1";
			}
			
			if(callback !=null){
				callback.invokeCallback(JsonParser.toJson(res));
			}
		} catch (Exception e) {
			MLog.error("PkCloseRight", e);
		}
		
		// The return value does not carry the real answer; script must read it from the callback.
		return JsonParser.toJson("-1");
	}
}
