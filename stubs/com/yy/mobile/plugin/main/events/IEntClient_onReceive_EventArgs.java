// Replacement for the host's bus events: an entertainment-protocol message received.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.ent.protos.IEntProtocol;

public class IEntClient_onReceive_EventArgs {
    private final IEntProtocol protocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        this.protocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
