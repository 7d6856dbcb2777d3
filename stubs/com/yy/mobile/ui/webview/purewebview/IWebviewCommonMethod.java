// Replacement for the maker's web-view library: what a page's handlers may ask of the web view's holder.
package com.yy.mobile.ui.webview.purewebview;

import android.webkit.WebView;

import com.yy.mobile.ui.webview.webviewclient.ClientParams;

public interface IWebviewCommonMethod {
    /** Adds URL filters (see CommonWebViewClient.ClientType) for links of params.scheme. */
    void addWebViweClientFilterList(ClientParams params);

    WebView getWebView();
}
