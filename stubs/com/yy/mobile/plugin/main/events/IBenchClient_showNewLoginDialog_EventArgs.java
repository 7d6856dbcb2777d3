// Replacement for the host's bus events: a page asks for the new login dialog.
package com.yy.mobile.plugin.main.events;

public class IBenchClient_showNewLoginDialog_EventArgs {
}
