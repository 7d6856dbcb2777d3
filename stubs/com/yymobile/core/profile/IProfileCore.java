// Stand-in for the host's profile core: profiles asked of the server, answered on the bus.
package com.yymobile.core.profile;

public interface IProfileCore {
    void requestProfile(long uid);

    /** The profile an earlier answer left in the cache, or null. */
    EntUserInfo getCachedProfileInfo(long uid);
}
