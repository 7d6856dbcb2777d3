// Replacement for the host's bridge API types: the listeners of a profile or account lookup.
package com.yy.mobile.ylink.bridge.coreapi;

import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.user.UserInfo;

public interface PersonInfoHandlerApi {
    interface UserInfoListener {
        void onRetrieve(UserInfo info);
    }

    interface EntInfoListener {
        void onRetrieve(EntUserInfo info);
    }
}
