// Replacement for the host's bus events: an order's status changed: remove the relay.
package com.yy.mobile.plugin.main.events;

public class IOrderClient_removeRelay_EventArgs {
}
