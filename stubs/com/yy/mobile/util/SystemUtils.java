// Replacement for the maker's util library: system workarounds.
package com.yy.mobile.util;

public class SystemUtils {

    public static void fixMediaSessionLegacyHelper() {
        // Nothing to fix on this platform: old Android releases leaked a context in the media
        // session helper, which the framework used here does not.
    }
}
