// Replacement for the maker's web-view library: a link filter; links of the scheme open in the browser.
package com.yy.mobile.ui.webview.webviewclient;

import android.net.Uri;
import android.webkit.WebView;

public class PullBrowserClient extends CommonWebViewClient {
    @Override
    protected LoadValue handle(WebView view, Uri uri) {
        return openOutside(view, uri);
    }
}
