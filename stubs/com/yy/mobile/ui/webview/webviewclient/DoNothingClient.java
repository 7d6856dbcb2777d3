// Replacement for the maker's web-view library: a link filter; links to the host named by the params are dropped.
package com.yy.mobile.ui.webview.webviewclient;

import android.net.Uri;
import android.webkit.WebView;

public class DoNothingClient extends CommonWebViewClient {
    @Override
    protected boolean matches(Uri uri) {
        return params.scheme.equalsIgnoreCase(uri.getHost());
    }

    @Override
    protected LoadValue handle(WebView view, Uri uri) {
        return LoadValue.TRUE;
    }
}
