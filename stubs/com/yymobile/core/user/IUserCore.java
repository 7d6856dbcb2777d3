// Stand-in for the host's user core: the profiles it has loaded.
package com.yymobile.core.user;

public interface IUserCore {
    /** The loaded profile of uid, or null if it has not been loaded. */
    UserInfo getCacheUserInfoByUid(long uid);

    /** The loaded profile of the signed-in user, or null. */
    UserInfo getCacheLoginUserInfo();

    /** Answers IUserClient_onRequestDetailUserInfo_EventArgs on the bus with the profile held for uid. */
    void requestDetailUserInfo(long uid, boolean fromServer);
}
