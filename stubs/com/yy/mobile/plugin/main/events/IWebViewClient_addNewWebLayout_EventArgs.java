// Replacement for the host's bus events: a page asks to place its web view (dp); the host answers the callback.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_addNewWebLayout_EventArgs {
    private final String data;
    private final IApiModule.IJSCallback callback;

    public IWebViewClient_addNewWebLayout_EventArgs(String data, IApiModule.IJSCallback callback) {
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
