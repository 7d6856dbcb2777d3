// Stand-in for the host's web bus core: keeps each page's registration in memory and hands an event to every page
// registered for it.
package com.yymobile.core.webbus;

import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebBusCoreImpl implements IWebBusCore {
    private final Map<String, List<String>> methods = new ConcurrentHashMap<>();
    private final Map<String, WebComponentProxy> proxies = new ConcurrentHashMap<>();

    @Override
    public int registerWebComponent(String webId, List<String> names, WebComponentProxy proxy) {
        if (TextUtils.isEmpty(webId) || proxy == null) {
            return -1;
        }
        methods.put(webId, new ArrayList<>(names));
        proxies.put(webId, proxy);
        MLog.info("WebBusCore", "web %s listens to %s", webId, names);
        return 0;
    }

    @Override
    public void unRegisterWebComponent(String webId) {
        if (webId != null) {
            methods.remove(webId);
            proxies.remove(webId);
        }
    }

    /** The host's side: an event on the bus goes to every page registered for it; returns how many got it. */
    public int onEvent(String method, JSONObject param) {
        int sent = 0;
        for (Map.Entry<String, List<String>> e : methods.entrySet()) {
            WebComponentProxy proxy = proxies.get(e.getKey());
            if (proxy != null && e.getValue().contains(method)) {
                proxy.invokeJsMethod(method, param);
                sent++;
            }
        }
        return sent;
    }
}
