// Stand-in for the partner account SDK (Magnet): a named login of a uid.
package com.teldafen.mobile.magnet.core.repo;

public class LoginSuccessEvent {
    public final long uid;

    public LoginSuccessEvent(long uid) {
        this.uid = uid;
    }
}
