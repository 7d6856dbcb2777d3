package com.yy.mobile.plugin.pluginunionmain;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.ABTestValue;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bridge for the JS module "data". It maps each JS method name to a handler object and dispatches
 * calls to it. Handlers are created on first use and cached in objects, keyed by the handler's
 * fully qualified class name.
 */
public class data$$Binder implements JsBinder{

/**
 * Handler cache keyed by class name, not by JS method name. Several JS names share one key and so
 * share one instance: BatchQueryFollowStatus serves both follow-status names.
 */
public Map<String, Object> objects;

/**
 * Names that contains() reports as supported. Every name here needs a matching branch in invoke,
 * or the call falls through to the error string.
 */
private List<String> methods;

/**
 * Resets both the cache and the name list, so any handler created earlier is dropped and rebuilt
 * on its next call. invoke reads objects without a null check, so inject must run first.
 */
@Override
public void inject(){
	if(objects == null){
		objects = new ConcurrentHashMap<String, Object>();
	}
	// Handlers are dropped without release, so call release first when they hold resources.
	objects.clear();
	if(methods == null){
		methods = new CopyOnWriteArrayList<String>();
	}
	methods.clear();

	// These must match the strings compared in invoke exactly, since the comparison is
	// case-sensitive.
	methods.add("getAbTestValue");
	methods.add("batchQueryFollowStatus");
	methods.add("batchQueryFollowStatusV2");
}

/**
 * Runs the handler for one JS method name. A null name returns null, and an unknown name returns
 * "error:not match the method". Otherwise it returns the handler's string result.
 */
@Override
public String invoke(String method, final String param, final IApiModule.IJSCallback callback, JsApiParam jsApiParam){
	if(method == null){
		return null;
	}
	// Filled from the context holder in each branch. It stays null when jsApiParam or its holder
	// is null, or when the holder yields null. Handlers that take it must cope with null.
	Context context = null;
	String str = null;
	if("getAbTestValue".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.ABTestValue") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.ABTestValue", new ABTestValue());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			// Whatever the holder yields is cast to Context; any other type throws
			// ClassCastException.
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// jsApiParam is cast to UiJsParam, so it must be one or null; any other JsApiParam type
		// throws ClassCastException.
		str = ((ABTestValue)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.ABTestValue")).getAbTestValue( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("batchQueryFollowStatus".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus", new BatchQueryFollowStatus());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((BatchQueryFollowStatus)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus")).batchQueryFollowStatus( param,  context, (UiJsParam)jsApiParam,  callback );
	} else if("batchQueryFollowStatusV2".equals(method) ){
		// Whichever follow-status name is called first creates the instance that the other name
		// then reuses.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus", new BatchQueryFollowStatus());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((BatchQueryFollowStatus)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.data.BatchQueryFollowStatus")).batchQueryFollowStatusV2( param,  context, (UiJsParam)jsApiParam,  callback );
	} else {
		// Also reached for a name added to methods without a branch here.
		return "error:not match the method";
	}
	// This is null when the handler returned null; only unknown names get the error string.
	return str;
}

/**
 * Lets every cached handler that implements JsLifecycleProvider free its resources. The map is not
 * cleared, so the same instances are reused by later invoke calls unless inject runs again. Safe
 * to call before inject, since a null map is skipped.
 */
public void release(){
	if(objects != null && objects.values() != null){
		for(Object object : objects.values()){
			if(object != null && object instanceof JsLifecycleProvider){
				((JsLifecycleProvider)object).release();
			}
		}
	}
}

@Override
public boolean contains(String method){
	if(methods != null){
		// Until inject has run, every name is reported as unsupported.
		return methods.contains(method);
	}
	return false;
}

@Override
public String getModuleName(){
	return "data";
}

}
