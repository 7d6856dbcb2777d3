// Stand-in for the partner account SDK (Magnet): signed in when the host's sign-in is; its listeners are kept for the
// partner's own logins, which do not happen here.
package com.teldafen.mobile.magnet.southpole;

import com.teldafen.mobile.magnet.core.login.AuthStateListener;
import com.yy.mobile.bizmodel.login.LoginUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Magnet {
    private static final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addStateListener(AuthStateListener listener) {
        listeners.add(listener);
    }

    public static void removeStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public static boolean isLogin() {
        return LoginUtil.isLogined();
    }
}
