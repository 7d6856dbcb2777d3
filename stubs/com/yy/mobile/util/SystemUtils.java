// Replacement for the maker's util library: system workarounds.
package com.yy.mobile.util;

public class SystemUtils {

    public static void fixMediaSessionLegacyHelper() {
        // Nothing to fix on this platform: the original worked around a context leak in the media
        // session helper of old Android releases, which the framework used here does not have.
    }
}
