// Replacement for the maker's web-view library: a chain of link filters. Each filter handles the links it matches
// and hands the others to the filter it decorates.
package com.yy.mobile.ui.webview.webviewclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

public abstract class CommonWebViewClient {
    public enum ClientType {
        APP(1), BROWSER(2), HOSTNOTHING(3), SCHEMENOTHING(4);

        private final int id;

        ClientType(int id) {
            this.id = id;
        }

        /** The type with this id, or null. */
        public static ClientType valueOf(int id) {
            for (ClientType t : values()) {
                if (t.id == id) {
                    return t;
                }
            }
            return null;
        }
    }

    /** TRUE: the link is handled (not loaded); FALSE: the web view loads it; NONE: no filter took it. */
    public enum LoadValue {
        TRUE, FALSE, NONE
    }

    protected ClientParams params;
    private CommonWebViewClient decorate;

    public void setParams(ClientParams params) {
        this.params = params;
    }

    public void setDecorate(CommonWebViewClient next) {
        this.decorate = next;
    }

    public LoadValue shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && params != null && params.scheme != null && matches(uri)) {
            MLog.info("CommonWebViewClient", "%s takes %s", getClass().getSimpleName(), url);
            return handle(view, uri);
        }
        return decorate != null ? decorate.shouldOverrideUrlLoading(view, url) : LoadValue.NONE;
    }

    /** The link's scheme is the filter's scheme. */
    protected boolean matches(Uri uri) {
        return params.scheme.equalsIgnoreCase(uri.getScheme());
    }

    protected abstract LoadValue handle(WebView view, Uri uri);

    /** Opens the link in whatever app takes it. */
    protected static LoadValue openOutside(WebView view, Uri uri) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            MLog.error("CommonWebViewClient", "no app for " + uri, e);
        }
        return LoadValue.TRUE;
    }
}
