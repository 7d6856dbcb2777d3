// Replacement for the host's bus events: a sign-in was cancelled.
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginCancel_EventArgs {
}
