// Replacement for the host's bus events: the answer to a check-in history request.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.signin.info.SignHistoryRespInfo;

import java.util.Map;

public class ISignInClient_onSignHistoryResp_EventArgs {
    private final boolean result;
    private final SignHistoryRespInfo resp;
    private final Map<String, String> extendInfo;

    public ISignInClient_onSignHistoryResp_EventArgs(boolean result, SignHistoryRespInfo resp, Map<String, String> extendInfo) {
        this.result = result;
        this.resp = resp;
        this.extendInfo = extendInfo;
    }

    public boolean getResult() {
        return result;
    }

    public SignHistoryRespInfo getResp() {
        return resp;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }
}
