// Replacement for the host's H5 push core: where a registered page's pushes go.
package com.yymobile.core.h5push;

public interface IH5PushCallback {
    void onReceiveH5RegisteredPush(H5PushResult h5PushResult);
}
