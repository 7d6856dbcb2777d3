/*
 * Dispatches the 22 method names of the JS "device" module to five handler classes. inject has to
 * run first, because invoke reads objects without a null check. contains answers from the injected
 * list, while invoke matches names in its own if-else chain, so a name added to one must also be
 * added to the other. release lets cached handlers free what they hold but leaves them in objects.
 */
package com.yy.mobile.plugin.pluginunionmain;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MeipaiInterface;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bridge for the JS module "device". It maps each JS method name to a handler object and dispatches
 * calls to it. Handlers are created on first use and cached in objects, keyed by the handler's
 * fully qualified class name.
 */
public class device$$Binder implements JsBinder{

/**
 * Handler cache keyed by class name, not by JS method name. Several JS names share one key and so
 * share one instance: ApplicationInfo, DeviceInfo, Carrier and AudioJS are each reused across names.
 */
public Map<String, Object> objects;

/**
 * The names that contains accepts. Only inject fills it, so before inject contains returns false
 * for every name.
 */
private List<String> methods;

/**
 * Calling inject again empties both collections, so cached handlers are dropped and the next
 * invoke of each name creates a new instance.
 */
@Override
public void inject(){
	// Each collection is created once and afterwards only cleared, so a reference held elsewhere
	// stays valid across repeated inject calls; the concurrent types allow reads from other
	// threads.
	if(objects == null){
		objects = new ConcurrentHashMap<String, Object>();
	}
	objects.clear();
	if(methods == null){
		methods = new CopyOnWriteArrayList<String>();
	}
	methods.clear();

	// These are the same 22 names that invoke's chain tests, in the same order: 10 go to
	// ApplicationInfo, 7 to DeviceInfo, 2 to Carrier, 2 to AudioJS and 1 to the mpClientId
	// handler.
	methods.add("appVersion");
	methods.add("appBuild");
	methods.add("systemName");
	methods.add("systemVersion");
	methods.add("isMobileYY");
	methods.add("networkStatus");
	methods.add("environment");
	methods.add("isMobileOnePiece");
	methods.add("hdid");
	methods.add("getAppId");
	methods.add("deviceMac");
	methods.add("deviceName");
	methods.add("imei");
	methods.add("imsi");
	methods.add("ipAddress");
	methods.add("packageName");
	methods.add("deviceInfo");
	methods.add("carrier");
	methods.add("carrierName");
	methods.add("startRecordAudio");
	methods.add("stopRecordAudio");
	methods.add("mpClientId");
}

/**
 * Runs the handler for one JS method name. A null name returns null, and an unknown name returns
 * "error:not match the method". Otherwise it returns the handler's string result.
 */
@Override
public String invoke(String method, final String param, final IApiModule.IJSCallback callback, JsApiParam jsApiParam){
	// A null name returns before objects is read, so this is the one call that works before
	// inject.
	if(method == null){
		return null;
	}
	Context context = null;
	String str = null;
	// Every branch takes the same three steps: create the handler under its class name if the
	// cache lacks it, take the context from jsApiParam's holder when both are present, then call
	// the handler method with only the callback and hand back its string.
	if("appVersion".equals(method) ){
		// The first use of any ApplicationInfo name creates the instance; appVersion followed by
		// hdid, for example, reaches that one object.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		// The holder's get() result is cast to Context, so a holder that carries another type
		// makes this cast throw ClassCastException.
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// The handler's return value, null included, is passed straight back as invoke's result.
		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).appVersion( callback );
	} else if("appBuild".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).appBuild( callback );
	} else if("systemName".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).systemName( callback );
	} else if("systemVersion".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).systemVersion( callback );
	} else if("isMobileYY".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).isMobileYY( callback );
	} else if("networkStatus".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).networkStatus( callback );
	} else if("environment".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).environment( callback );
	} else if("isMobileOnePiece".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).isMobileOnePiece( callback );
	} else if("hdid".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).hdid( callback );
	} else if("getAppId".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo", new ApplicationInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((ApplicationInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.ApplicationInfo")).getAppId( callback );
	} else if("deviceMac".equals(method) ){
		// DeviceInfo is a separate cache entry, so the first call of any of its seven names
		// creates it independently of ApplicationInfo.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).deviceMac( callback );
	} else if("deviceName".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).deviceName( callback );
	} else if("imei".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).imei( callback );
	} else if("imsi".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).imsi( callback );
	} else if("ipAddress".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).ipAddress( callback );
	} else if("packageName".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		// packageName is the one name whose handler method has a different name: it calls
		// DeviceInfo's invoke, so renaming that method breaks this JS name.
		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).invoke( callback );
	} else if("deviceInfo".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo", new DeviceInfo());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((DeviceInfo)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.DeviceInfo")).deviceInfo( callback );
	} else if("carrier".equals(method) ){
		// carrier and carrierName share one Carrier instance under one key.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier", new Carrier());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((Carrier)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier")).carrier( callback );
	} else if("carrierName".equals(method) ){
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier", new Carrier());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((Carrier)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.Carrier")).carrierName( callback );
	} else if("startRecordAudio".equals(method) ){
		// startRecordAudio and stopRecordAudio share one AudioJS instance, so a stop reaches the
		// object that start was called on, as long as inject has not emptied the cache in between.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS", new AudioJS());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((AudioJS)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS")).startRecordAudio( callback );
	} else if("stopRecordAudio".equals(method) ){
		// The chain checks names in list order, so stopRecordAudio fails 20 tests before this
		// branch matches.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS", new AudioJS());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((AudioJS)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS")).stopRecordAudio( callback );
	} else if("mpClientId".equals(method) ){
		// mpClientId's handler comes from a different package but is cached the same way, under
		// its full class name.
		if(objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MeipaiInterface") == null){
			objects.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MeipaiInterface", new MeipaiInterface());
		}
		if(jsApiParam != null && jsApiParam.getContextHolder() != null){
			context = (android.content.Context) jsApiParam.getContextHolder().get();
		}

		str = ((MeipaiInterface)objects.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.MeipaiInterface")).mpClientId( callback );
	} else {
		// A name missing from the chain gets this fixed error string rather than null, so callers
		// can tell it apart from a null name. contains already returns false for such a name as
		// long as the list and the chain agree.
		return "error:not match the method";
	}
	return str;
}

/**
 * Tells each cached handler that implements JsLifecycleProvider to release and skips the others.
 * The map is not cleared, so an invoke after release reuses the same instances unless inject runs
 * first.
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

/**
 * Answers from the injected list only, so it returns false before inject, and also for a name
 * removed from the list even if invoke still has a branch for it.
 */
@Override
public boolean contains(String method){
	if(methods != null){
		return methods.contains(method);
	}
	return false;
}

/**
 * A fixed module name that pairs with the method names above; inject does not change it.
 */
@Override
public String getModuleName(){
	return "device";
}

}
