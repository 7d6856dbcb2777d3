// Replacement for the host's bus events: a bind-phone page reported its result (code "0" = bound) for a uid.
package com.yy.mobile.plugin.main.events;

public class IProfileClient_onJsCallBackPhoneBindState_EventArgs {
    private final String code;
    private final String uid;

    public IProfileClient_onJsCallBackPhoneBindState_EventArgs(String code, String uid) {
        this.code = code;
        this.uid = uid;
    }

    public String getCode() {
        return code;
    }

    public String getUid() {
        return uid;
    }
}
