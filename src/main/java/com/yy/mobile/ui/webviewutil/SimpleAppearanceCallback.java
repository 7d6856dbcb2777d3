/*
 * Maps web view appearance events onto the hosting activity. Titles become the activity title. A
 * full-screen custom view is laid over the window's decor view and is removed, with the web view
 * notified, when hidden. File chooser requests are answered with null. Page-load, error, URL and
 * height events are ignored. customView and customViewCallback are set only between a show and the
 * next hide.
 */
package com.yy.mobile.ui.webviewutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.util.log.MLog;

/**
 * The web view's default appearance: the page title becomes the screen's title, a full-screen view
 * (video) covers the screen until the page hides it, and a file request gets no file.
 */
public class SimpleAppearanceCallback implements IAppearanceCallback {
    /**
     * May be null. Every method that uses it checks it or depends on a state that only a non-null
     * activity can produce.
     */
    protected final Activity activity;
    /**
     * Non-null only while a custom view is attached to the decor view.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public SimpleAppearanceCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title is ignored, so the previous activity title stays.
        if (activity != null && title != null) {
            activity.setTitle(title);
        }
    }

    @Override
    public void doOpenFileChooser(ValueCallback<Uri> uploadFile) {
        MLog.info("SimpleAppearanceCallback", "no file chooser here");
        if (uploadFile != null) {
            // Delivering null completes the web view's pending file request with no file, instead
            // of leaving it waiting.
            uploadFile.onReceiveValue(null);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Without an activity there is no decor view to attach to, so the request is dropped and
        // no state is kept.
        if (activity == null || view == null) {
            return;
        }
        // Any view already shown is removed and its callback notified first, so at most one custom
        // view is ever on the decor view.
        onHideCustomView();
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        // A non-null customView means onShowCustomView passed its null check, so activity is
        // non-null below.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        if (customViewCallback != null) {
            // The web view is told only after the view is removed from the decor.
            customViewCallback.onCustomViewHidden();
            // Clearing the callback keeps a second hide from notifying the web view again.
            customViewCallback = null;
        }
    }

    /**
     * Leaves URL handling to the web view itself.
     */
    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Height changes are ignored, so this screen keeps its own layout.
     */
    @Override
    public void changeHeight(int height) {
    }
}
