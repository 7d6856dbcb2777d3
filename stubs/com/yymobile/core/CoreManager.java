// Replacement for the maker's core manager: see ICoreManagerBase.
package com.yymobile.core;

import android.content.Context;

import com.yy.mobile.YYMobileApp;

public class CoreManager extends ICoreManagerBase {
    public static final String YYMOBILE_DIR_NAME = "yymobile";

    public static <T> T getCore(Class<T> cls) {
        return ICoreManagerBase.getCore(cls);
    }

    /** The app's context (the host's application). */
    public static Context getContext() {
        return YYMobileApp.gContext;
    }
}
