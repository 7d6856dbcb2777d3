// Replacement for the host's bus events: a page asks to show the top web view.
package com.yy.mobile.plugin.main.events;

public class IJscallMethodClient_ys_showTopWebView_EventArgs {
}
