// Replacement for the host's bus events: the camera video released or not.
package com.yy.mobile.plugin.main.events;

public class ICameraClient_videoReleaseStatus_EventArgs {
    private final boolean status;

    public ICameraClient_videoReleaseStatus_EventArgs(boolean status) {
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }
}
