// Stand-in for the host's user core: the profiles it has loaded.
package com.yymobile.core.user;

import java.util.Map;

public interface IUserCore {
    /** The loaded profile of uid, or null if it has not been loaded. */
    UserInfo getCacheUserInfoByUid(long uid);

    /** The loaded profile of the signed-in user, or null. */
    UserInfo getCacheLoginUserInfo();

    /** Asks the server for uid's details; the answer comes as IUserClient_onRequestDetailUserInfo_EventArgs. */
    void requestDetailUserInfo(long uid, boolean forceRefresh);

    /** Changes the signed-in user's profile fields (field id -> UTF-8 value). */
    void requestEditUser(Map<Integer, byte[]> fields);

    void reqUploadPortrait(byte[] image, UserInfo user);
}
