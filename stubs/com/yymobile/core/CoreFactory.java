// Replacement for the maker's core factory: cores come from the Darts registry.
package com.yymobile.core;

public class CoreFactory {
    public static <T> T getCore(Class<T> cls) {
        return ICoreManagerBase.getCore(cls);
    }
}
