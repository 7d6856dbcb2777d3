// Replacement for the maker's router: one navigation request (path, URI, extras).
package com.yy.mobile.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final String group;
    private final Uri uri;
    private final Bundle extras = new Bundle();

    public Postcard(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        int slash = trimmed.indexOf('/');
        this.group = slash < 0 ? trimmed : trimmed.substring(0, slash);
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }

    public Object navigation(Activity activity, int requestCode) {
        return ARouter.getInstance().navigation(activity, this, requestCode);
    }

    @Override
    public String toString() {
        return "Postcard{path=" + path + ", uri=" + uri + ", extras=" + extras + "}";
    }
}
