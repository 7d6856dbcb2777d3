// Stand-in for the host's sign-in service: logged out until the host (or a test) logs in as a uid.
package com.yy.mobile.bizmodel.login;

public final class LoginUtil {
    private static volatile long uid;

    private LoginUtil() {
    }

    /** The host's sign-in: what a real login would leave behind. */
    public static void login(long loginUid) {
        uid = loginUid;
    }

    public static void logout() {
        uid = 0;
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    public static long getUid() {
        return uid;
    }
}
