// Replacement for the host's H5 push core: one push for a registration (its type and page callback) and its JSON data.
package com.yymobile.core.h5push;

public class H5PushResult {
    public final String type;
    public final String callback;
    public final String data;

    public H5PushResult(H5PushRegisterInfo info, String data) {
        this.type = info.type;
        this.callback = info.callback;
        this.data = data;
    }
}
