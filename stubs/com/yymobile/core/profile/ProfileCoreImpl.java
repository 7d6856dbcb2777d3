// Stand-in for the host's profile core: the server's profiles live in memory (a uid it has no anchor record for is a
// plain user, userType 0); each answer is posted as IProfileClient_onRequestProfile_EventArgs and kept in the cache.
package com.yymobile.core.profile;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileCoreImpl implements IProfileCore {
    private final Map<Long, Integer> serverUserTypes = new ConcurrentHashMap<>();
    private final Map<Long, EntUserInfo> cache = new ConcurrentHashMap<>();

    /** What the server holds for uid. */
    public void setServerUserType(long uid, int userType) {
        serverUserTypes.put(uid, userType);
    }

    @Override
    public void requestProfile(long uid) {
        EntUserInfo info = new EntUserInfo();
        info.uid = uid;
        Integer type = serverUserTypes.get(uid);
        info.userType = type == null ? 0 : type;
        cache.put(uid, info);
        RxBus.getDefault().post(new IProfileClient_onRequestProfile_EventArgs(info));
    }

    @Override
    public EntUserInfo getCachedProfileInfo(long uid) {
        return cache.get(uid);
    }
}
