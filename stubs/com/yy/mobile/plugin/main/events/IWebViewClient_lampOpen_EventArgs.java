// Replacement for the host's bus events: a page reports an atmosphere-lamp purchase (uid, success).
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_lampOpen_EventArgs {
    private final String uid;
    private final String success;

    public IWebViewClient_lampOpen_EventArgs(String uid, String success) {
        this.uid = uid;
        this.success = success;
    }

    public String getUid() {
        return uid;
    }

    public String getSuccess() {
        return success;
    }
}
