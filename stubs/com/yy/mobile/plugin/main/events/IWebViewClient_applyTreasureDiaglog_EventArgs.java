// Replacement for the host's bus events: a page asks to open the apply-to-the-fan-group dialog.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_applyTreasureDiaglog_EventArgs {
}
