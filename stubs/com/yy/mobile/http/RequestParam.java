// Replacement for the maker's HTTP library: the parameters of one request (name/value pairs).
package com.yy.mobile.http;

import java.util.Map;

public interface RequestParam {
    void put(String key, String value);

    /** The parameters sent in the URL's query, in the order they were put. */
    Map<String, String> getUrlParams();
}
