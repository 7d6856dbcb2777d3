// Replacement for the host's bus events: a page reports a successful exchange (the host shows its toast).
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onExchangeSuccessToast_EventArgs {
}
