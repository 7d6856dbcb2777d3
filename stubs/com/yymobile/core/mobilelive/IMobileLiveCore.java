// Stand-in for the host's mobile-live core: whether the signed-in user is broadcasting.
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();
}
