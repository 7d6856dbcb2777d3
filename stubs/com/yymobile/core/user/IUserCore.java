// Stand-in for the host's user core: the profiles it has loaded.
package com.yymobile.core.user;

public interface IUserCore {
    /** The loaded profile of uid, or null if it has not been loaded. */
    UserInfo getCacheUserInfoByUid(long uid);
}
