// Replacement for the maker's HTTP library: request parameters kept in insertion order.
package com.yy.mobile.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultRequestParam implements RequestParam {
    private final Map<String, String> urlParams = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    @Override
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    @Override
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    @Override
    public String toString() {
        return "DefaultRequestParam" + urlParams;
    }
}
