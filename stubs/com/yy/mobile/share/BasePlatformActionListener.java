// Replacement for the share SDK wrapper: the outcome of a share.
package com.yy.mobile.share;

import java.util.HashMap;

public interface BasePlatformActionListener {
    void onComplete(BasePlatform platform, int action, HashMap<String, Object> result);

    void onError(BasePlatform platform, int action, Throwable throwable);

    void onCancel(BasePlatform platform, int action);
}
