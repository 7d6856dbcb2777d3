// Replacement for the host's H5 push core: a page's registration, parsed from its JSON {"type": the kind of push,
// "callback": the page function that takes it}.
package com.yymobile.core.h5push;

public class H5PushRegisterInfo {
    public String type;
    public String callback;
    public transient IH5PushCallback h5PushCallback;

    @Override
    public String toString() {
        return "H5PushRegisterInfo{type=" + type + ", callback=" + callback + "}";
    }
}
