package com.yy.mobile.ui.utils.js.bridge;

/**
 * The native side of the legacy WebViewJavascriptBridge: what JSBridge hands over from the page.
 */
public interface IBridgeClient {
    /** The page's queued messages, JSON objects joined by "__WVJB_MESSAGE_SEPERATOR__". */
    void returnValueFromJavaScript(String msgs);

    /** The page has no handler of that name for the call with this callback id. */
    void jsHandlerNotFound(String callbackId, String handlerName);
}
