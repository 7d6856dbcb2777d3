// Replacement for the host's bus events: a user's profile, loaded (or failed with error).
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;
import com.yymobile.core.user.UserInfo;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
    private final long userId;
    private final UserInfo info;
    private final boolean isLocalData;
    private final CoreError error;

    public IUserClient_onRequestDetailUserInfo_EventArgs(long userId, UserInfo info, boolean isLocalData, CoreError error) {
        this.userId = userId;
        this.info = info;
        this.isLocalData = isLocalData;
        this.error = error;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfo getInfo() {
        return info;
    }

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public CoreError getError() {
        return error;
    }
}
