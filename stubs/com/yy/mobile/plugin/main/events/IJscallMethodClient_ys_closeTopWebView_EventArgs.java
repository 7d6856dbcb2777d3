// Replacement for the host's bus events: a page asks to close the top web view.
package com.yy.mobile.plugin.main.events;

public class IJscallMethodClient_ys_closeTopWebView_EventArgs {
}
