package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.util.log.MLog;

/**
 * Opens the plug-in's and the host's screens.
 */
public class NavigationUtils {

    public static void toJSSupportedWebViewByApplication(Context context, String url) {
        // The web screen comes into the build with the web view; until then the request is logged.
        MLog.warn("NavigationUtils", "no web screen in this build for %s", url);
    }

    public static void toJSSupportedWebView(Activity activity, String url) {
        toJSSupportedWebViewByApplication(activity, url);
    }
}
