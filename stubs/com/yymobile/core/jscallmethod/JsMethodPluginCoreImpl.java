// Stand-in for the host's JS method core: tables other plug-ins fill; empty until one does.
package com.yymobile.core.jscallmethod;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsMethodPluginCoreImpl implements IJsMethodPluginCore {
    private final Map<String, IApiModule.IApiMethod> dataMethods = new ConcurrentHashMap<>();
    private final Map<String, IApiModule.IApiMethod> uiMethods = new ConcurrentHashMap<>();

    @Override
    public Map<String, IApiModule.IApiMethod> getDataMethods() {
        return dataMethods;
    }

    @Override
    public Map<String, IApiModule.IApiMethod> getUIMethods() {
        return uiMethods;
    }
}
