// Replacement for the host's bus events: the web page's screen asked to close.
package com.yy.mobile.plugin.main.events;

public class IWebViewClient_requestFinishActivity_EventArgs {
}
