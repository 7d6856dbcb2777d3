/*
 * Serves the JavaScript "mobileAct" module as a single shared instance created on first use.
 * invoke handles "query" itself and passes every other method name to a JsModuleFinder for
 * "mobileAct". query reads moduleId and max from the JSON parameter and handles only moduleId 1:
 * max 1 runs the mic-queue query and max 2 the act-template query. Every other combination, and
 * any parse error, answers with a ResultData of code -1. The page receives the result wrapped in a
 * single-element array inside single quotes, while the return value is the bare JSON.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.mobile.js.JsModuleFinder;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class MobileAct implements IApiModule {

	private static MobileAct _Instance = null;
	private JsModuleFinder finder = new JsModuleFinder("mobileAct");

	private MobileAct() {
	}

	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized MobileAct sharedInstance() {
		if (_Instance == null)
			_Instance = new MobileAct();

		return _Instance;
	}

	@Override
	public String moduleName() {
		return "mobileAct";
	}

	@Override
	public void release() {
		if (finder != null)
			finder.release();
	}

	private Context getContext() {
		return null;
	}

	@Override
	public String invoke(String method, String param, IJSCallback callback) {
		String value = "";
		if(method.equals("query")) {
			value = query.invoke(param, callback, getContext());
		}else {
			value = finder.invoke(method, param, callback,null);
		}
		return value;
	}

	private IApiMethod query = new IApiMethod() {

		@Override
		public String methodName() {
			return "query";
		}

		@Override
		public String invoke(String jsonParam, IJSCallback callback, Context activity) {
			JSONObject param;
			try {
				param = new JSONObject(jsonParam);
				// Missing keys default to 0 and end in a warning branch; for example,
				// {"moduleId":1} gives max 0, which is logged and answered with code -1.
				int moduleId = param.optInt("moduleId", 0);
				int max = param.optInt("max", 0);
				if (moduleId == 1) {
					if (max == 1) {
						//micQueue query.
						if (callback != null) {
							// micQueueQuery runs twice here, once for the callback text and once
							// for the return value.
							callback.invokeCallback("'[" + micQueueQuery(param) + "]'");
						}
						return micQueueQuery(param);
					} else if (max == 2) {
						//actTemplateQuery.
						String result = actTemplateQuery(param);
						if (callback != null) {
							callback.invokeCallback("'[" + result + "]'");
						}
						return result;
					} else {
                        MLog.warn(MOBILE_ACT_TAG, "un handle max " + max + " in channel module, drop it.");
					}
				} else {
                    MLog.warn(MOBILE_ACT_TAG, "un handle module " + moduleId + ", drop it.");
				}
			} catch (Exception e) {
				MLog.error(MOBILE_ACT_TAG, e);
			}

			// Reached after every warning branch and every exception, so the page always gets an
			// answer.
			if (callback != null) {
				callback.invokeCallback("'[" + JsonParser.toJson(new ResultData(-1)) + "]'");
			}
			return JsonParser.toJson(new ResultData(-1));
		}
	};

	/**
	 * actTemplate query.
	 */
	public String actTemplateQuery(JSONObject param) {
		// Returns a ResultData with code -1 for every input and does not read param.
		return JsonParser.toJson(new ResultData(-1));
	}

	/**
	 * mic queue query.
	 */
	public String micQueueQuery(JSONObject param) {
		// Like actTemplateQuery, returns code -1 for every input without reading param.
		return JsonParser.toJson(new ResultData(-1));
	}

	private static final String MOBILE_ACT_TAG = "MobileAct";

}
