// Stand-in for the host's user core: keeps the profiles the host has loaded, in memory, and tells the bus of each.
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCoreImpl implements IUserCore {
    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();

    /** What loading (or updating) a profile from the server leaves in the cache; the bus hears of it. */
    public void onUserInfoLoaded(UserInfo info) {
        cache.put(info.userId, info);
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(info.userId, info, false, null));
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.get(uid);
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        return LoginUtil.isLogined() ? cache.get(LoginUtil.getUid()) : null;
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean fromServer) {
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, cache.get(uid), true, null));
    }
}
