package com.yy.mobile.ui.utils.js.bridge;

/**
 * The answer to one bridge call: the response data, or word that the other side has no such handler.
 */
public interface IJavascriptCallback {
    /**
     * data is the response handed back to the caller.
     */
    void callback(Object data);

    void onJsHandlerNotFound(String callbackId, String handlerName);
}
