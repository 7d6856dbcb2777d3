// Replacement for the maker's core manager: see ICoreManagerBase.
package com.yymobile.core;

public class CoreManager extends ICoreManagerBase {
    public static final String YYMOBILE_DIR_NAME = "yymobile";

    public static <T> T getCore(Class<T> cls) {
        return ICoreManagerBase.getCore(cls);
    }

    /** The app's context (the host's application). */
    public static android.content.Context getContext() {
        return com.yy.mobile.YYMobileApp.gContext;
    }
}
