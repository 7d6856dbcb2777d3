// Stand-in for the partner account SDK (Magnet): a named login.
package com.teldafen.mobile.magnet.core.repo;

public class LoginSuccessEvent {
}
