// Replacement for the host's bus events: a page asks to close the task web dialog.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_onCloseTaskWebDialog_EventArgs {
}
