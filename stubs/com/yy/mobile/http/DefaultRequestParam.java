// Replacement for the maker's HTTP library: request parameters kept in insertion order.
package com.yy.mobile.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultRequestParam implements RequestParam {
    private final Map<String, String> urlParams = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, FileWrapper> fileParams = Collections.synchronizedMap(new LinkedHashMap<String, FileWrapper>());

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
    public void put(String key, FileWrapper file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    @Override
    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    @Override
    public String toString() {
        return "DefaultRequestParam" + urlParams;
    }
}
