// Stand-in for the host's app store: its state, here the "data" methods the host itself gives web pages.
package com.yy.mobile.model.store;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostState {
    private final Map<String, IApiModule.IApiMethod> dataModuleApiMethods = new ConcurrentHashMap<>();

    /** Method name to method; the host adds its own. */
    public Map<String, IApiModule.IApiMethod> getDataModuleApiMethods() {
        return dataModuleApiMethods;
    }
}
