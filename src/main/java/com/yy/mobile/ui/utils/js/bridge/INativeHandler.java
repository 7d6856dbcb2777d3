package com.yy.mobile.ui.utils.js.bridge;

/**
 * A native handler the page calls by name; data is a JSONObject, a JSONArray, a String or null.
 */
public interface INativeHandler {
    /**
     * The answer to the page goes through responseCallback.
     */
    void call(Object data, IJavascriptCallback responseCallback);
}
