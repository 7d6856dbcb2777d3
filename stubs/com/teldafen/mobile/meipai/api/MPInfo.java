// Replacement for the Meipai partner API: the Meipai app's details.
package com.teldafen.mobile.meipai.api;

public class MPInfo {
    private final String clientId;

    public MPInfo(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
