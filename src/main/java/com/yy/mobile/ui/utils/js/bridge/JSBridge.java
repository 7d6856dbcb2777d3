/*
 * Exposes two methods that page JavaScript can call, forwarding page messages and missing-handler
 * notices to an IBridgeClient; each call does nothing when the client is null.
 */
package com.yy.mobile.ui.utils.js.bridge;

import android.webkit.JavascriptInterface;

import com.yy.mobile.util.log.MLog;

public class JSBridge {

    private IBridgeClient bridgeClient = null;

    public JSBridge(IBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    /**
     * msgs may carry several JSON messages joined by a separator; the client splits and parses
     * them.
     */
    @JavascriptInterface
    public void javaScriptMessageBridge(String msgs) {
        if (bridgeClient != null)
            bridgeClient.returnValueFromJavaScript(msgs);
    }

    @JavascriptInterface
    public void onJsHandlerNotFound(String callbackId, String handlerName) {
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("JSBridge", "jdoe, onJsHandlerNotFound, callbackId = " + callbackId + ", handlerName = " + handlerName);

        if (bridgeClient != null) {
            bridgeClient.jsHandlerNotFound(callbackId, handlerName);
        }
    }

};
