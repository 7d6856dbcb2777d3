// Replacement for the maker's util library: blank checks.
package com.yy.mobile.util.valid;

import java.util.Collection;

public final class BlankUtil {
    private BlankUtil() {
    }

    public static boolean isBlank(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
