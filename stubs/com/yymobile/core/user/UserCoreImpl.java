// Stand-in for the host's user core: keeps the profiles the host has loaded, in memory.
package com.yymobile.core.user;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCoreImpl implements IUserCore {
    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();

    /** What loading a profile from the server leaves in the cache. */
    public void onUserInfoLoaded(UserInfo info) {
        cache.put(info.userId, info);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.get(uid);
    }
}
