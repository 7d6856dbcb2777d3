// Stand-in for the host's API bridge: the host's APIs by type. The host's navigation (NavigationUtilApi),
// base-screen (BaseActivityApi), fragment (login dialog) and share APIs are there from the start; the host may
// register others.
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.share.ShareApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseActivityApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    private CoreApiManager() {
        apis.put(NavigationUtilApi.class, new NavigationUtilApi());
        apis.put(BaseFragmentApi.class, new BaseFragmentApi());
        apis.put(ShareApi.class, new ShareApi());
        apis.put(BaseActivityApi.class, new BaseActivityApi());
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
