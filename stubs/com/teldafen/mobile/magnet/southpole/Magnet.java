// Stand-in for the partner account SDK (Magnet): logged out until the host (or a test) logs in; each login is told
// to the state listeners.
package com.teldafen.mobile.magnet.southpole;

import com.teldafen.mobile.magnet.core.login.AuthStateListener;
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Magnet {
    private static final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile long uid;

    public static void addStateListener(AuthStateListener listener) {
        listeners.add(listener);
    }

    public static void removeStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public static boolean isLogin() {
        return uid > 0;
    }

    /** The host's partner login. */
    public static void login(long loginUid) {
        uid = loginUid;
        for (AuthStateListener l : listeners) {
            l.onNamedLogin(new LoginSuccessEvent(loginUid));
        }
    }
}
