// Replacement for the host's bus events: a page asks its host to close the activity web window; the host answers the callback.
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public class IWebViewClient_closeActWindow_EventArgs {
    private final String param;
    private final IApiModule.IJSCallback callback;

    public IWebViewClient_closeActWindow_EventArgs(String param, IApiModule.IJSCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    public String getParam() {
        return param;
    }

    public IApiModule.IJSCallback getCallback() {
        return callback;
    }
}
