// Stand-in for the host's API bridge: the host's APIs by type. The host's navigation (NavigationUtilApi)
// is there from the start; the host may register others.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    private CoreApiManager() {
        apis.put(NavigationUtilApi.class, new NavigationUtilApi());
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> api, T impl) {
        apis.put(api, impl);
    }

    public <T> T getApi(Class<T> api) {
        return api.cast(apis.get(api));
    }
}
