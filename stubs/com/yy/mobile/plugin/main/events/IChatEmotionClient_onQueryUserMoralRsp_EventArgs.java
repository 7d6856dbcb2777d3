// Replacement for the host's bus events: the user's moral (RP) points, in hundredths.
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onQueryUserMoralRsp_EventArgs {
    private final int point;

    public IChatEmotionClient_onQueryUserMoralRsp_EventArgs(int point) {
        this.point = point;
    }

    public int getPoint() {
        return point;
    }
}
