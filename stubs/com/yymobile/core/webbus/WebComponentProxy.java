// Replacement for the host's web bus: how the bus reaches one registered web page.
package com.yymobile.core.webbus;

import org.json.JSONObject;

public interface WebComponentProxy {
    void invokeJsMethod(String method, JSONObject param);
}
