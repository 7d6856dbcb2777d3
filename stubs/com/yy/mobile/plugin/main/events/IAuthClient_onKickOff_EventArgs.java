// Replacement for the host's bus events: this account signed in on another device.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onKickOff_EventArgs {
}
