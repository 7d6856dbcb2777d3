// Replacement for the host's bus events: the account is in the channel on another device.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.basechannel.SessMultiKick;

public class IChannelLinkClient_onCurrentMultiKick_EventArgs {
    private final SessMultiKick kick;

    public IChannelLinkClient_onCurrentMultiKick_EventArgs(SessMultiKick kick) {
        this.kick = kick;
    }

    public SessMultiKick getKick() {
        return kick;
    }
}
