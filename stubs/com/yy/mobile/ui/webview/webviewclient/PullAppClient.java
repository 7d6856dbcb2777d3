// Replacement for the maker's web-view library: a link filter; links of the scheme open the app that takes them.
package com.yy.mobile.ui.webview.webviewclient;

import android.net.Uri;
import android.webkit.WebView;

public class PullAppClient extends CommonWebViewClient {
    @Override
    protected LoadValue handle(WebView view, Uri uri) {
        return openOutside(view, uri);
    }
}
