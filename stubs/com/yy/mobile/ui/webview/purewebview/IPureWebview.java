// Replacement for the maker's web-view library: a wrapper that owns a WebView.
package com.yy.mobile.ui.webview.purewebview;

import android.webkit.WebView;

public interface IPureWebview {
    WebView getWebView();
}
