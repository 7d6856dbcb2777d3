// Stand-in for the host's user core: keeps the profiles the host has loaded, in memory, and tells the bus of each.
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.util.log.MLog;

import java.nio.charset.StandardCharsets;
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

    /** The server answers with the user's details (a user it knows only by uid) and the cache keeps them. */
    @Override
    public void requestDetailUserInfo(long uid, boolean forceRefresh) {
        UserInfo info = cache.get(uid);
        if (info == null || forceRefresh) {
            info = new UserInfo();
            info.userId = uid;
            onUserInfoLoaded(info);
        } else {
            RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info, false, null));
        }
    }

    private final Map<Integer, byte[]> serverFields = new ConcurrentHashMap<>();

    /** The server keeps the signed-in user's fields. */
    @Override
    public void requestEditUser(Map<Integer, byte[]> fields) {
        serverFields.putAll(fields);
    }

    @Override
    public void reqUploadPortrait(byte[] image, UserInfo user) {
        MLog.info("UserCore", "portrait of %d uploaded: %d bytes", user.userId, image.length);
    }

    /** A profile field as the server holds it, or null. */
    public String getServerField(int field) {
        byte[] value = serverFields.get(field);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }
}
