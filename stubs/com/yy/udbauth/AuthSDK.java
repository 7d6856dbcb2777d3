// Stand-in for the sign-in SDK: the signed-in user's token for an app id, made from the uid.
package com.yy.udbauth;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class AuthSDK {
    /** Empty while logged out. */
    public static String getToken(String appId) {
        long uid = LoginUtil.getUid();
        return uid > 0 ? appId + "-" + Long.toHexString(uid * 2654435761L) : "";
    }
}
