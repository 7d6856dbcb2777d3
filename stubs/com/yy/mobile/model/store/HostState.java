// Stand-in for the host's app store: its state, here the "data" and "ui" methods the host itself gives web pages and its app id.
package com.yy.mobile.model.store;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostState {
    private final Map<String, IApiModule.IApiMethod> dataModuleApiMethods = new ConcurrentHashMap<>();
    private final Map<String, IApiModule.IApiMethod> uiModuleApiMethods = new ConcurrentHashMap<>();

    /** Method name to method; the host adds its own. */
    public Map<String, IApiModule.IApiMethod> getDataModuleApiMethods() {
        return dataModuleApiMethods;
    }

    /** The host's own "ui" methods, the same way. */
    public Map<String, IApiModule.IApiMethod> getUiModuleApiMethods() {
        return uiModuleApiMethods;
    }

    /** The host app's edition id that web pages see in the user agent: the setting "yy.app.id", else "yymand". */
    public String getAppId() {
        return System.getProperty("yy.app.id", "yymand");
    }
}
