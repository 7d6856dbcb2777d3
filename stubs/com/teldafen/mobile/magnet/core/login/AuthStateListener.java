// Stand-in for the partner account SDK (Magnet): told of each named login.
package com.teldafen.mobile.magnet.core.login;

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent;

public interface AuthStateListener {
    void onNamedLogin(LoginSuccessEvent info);
}
