// Replacement for the host's bus events: a sign-in failed (the error and the third-party login type).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public class IAuthClient_onLoginFail_EventArgs {
    private final CoreError err;
    private final int thirdType;

    public IAuthClient_onLoginFail_EventArgs(CoreError err, int thirdType) {
        this.err = err;
        this.thirdType = thirdType;
    }

    public CoreError getErr() {
        return err;
    }

    public int getThirdType() {
        return thirdType;
    }
}
