// Stand-in for the HEYTAP partner sign-in bridge: the access code the partner's account gives.
package com.teldafen.mobile.heytap.api;

public interface OP2YYAuthAction {
    String getAccessCode();
}
