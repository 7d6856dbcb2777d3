// Replacement for the host's bus events: the pictures picked for a page were uploaded (their URLs).
package com.yy.mobile.plugin.main.events;

import java.util.List;

public class IWebViewClient_onUploadEnd_EventArgs {
    private final List<String> urls;

    public IWebViewClient_onUploadEnd_EventArgs(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }
}
