// Replacement for the host's bridge API: a listener for a web view's page events.
package com.yy.mobile.ylink.bridge.coreapi;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface IWebViewEventListener {
    void shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void changeHeight(int height);
}
