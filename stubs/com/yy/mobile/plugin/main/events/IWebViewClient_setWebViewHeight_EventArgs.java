// Replacement for the host's bus events: a page asks to set its web view's height; the host answers the callback.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_setWebViewHeight_EventArgs {
    private final String data;
    private final IApiModule.IJSCallback callback;

    public IWebViewClient_setWebViewHeight_EventArgs(String data, IApiModule.IJSCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    public String getData() {
        return data;
    }

    public IApiModule.IJSCallback getCallback() {
        return callback;
    }
}
