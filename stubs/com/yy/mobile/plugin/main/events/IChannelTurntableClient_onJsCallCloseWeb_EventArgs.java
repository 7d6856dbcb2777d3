// Replacement for the host's bus events: the lucky-wheel page asks to be closed.
package com.yy.mobile.plugin.main.events;

public class IChannelTurntableClient_onJsCallCloseWeb_EventArgs {
}
