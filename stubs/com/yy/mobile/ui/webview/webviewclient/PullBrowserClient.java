// Replacement for the maker's web-view library: a link filter; links of the scheme open outside, as PullAppClient's.
package com.yy.mobile.ui.webview.webviewclient;

public class PullBrowserClient extends PullAppClient {
}
