package com.yy.mobile.router.service;

import android.content.Context;
import android.net.Uri;

import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.PathReplaceService;

/**
 * The router's path rewriting: this module's paths and URIs are used as given.
 */
@Route(path = "/arouter/service/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    @Override
    public String forString(String path) {
        // Identity mapping: the router resolves exactly the path string it was handed.
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // The Uri comes back unchanged, so its path and query are routed as given.
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
