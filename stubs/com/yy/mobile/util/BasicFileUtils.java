// Replacement for the maker's util library: file path helpers.
package com.yy.mobile.util;

import java.io.File;

public class BasicFileUtils {
    /** The folder part of a path, without the last separator ("" when there is none). */
    public static String getDirOfFilePath(String path) {
        String parent = path == null ? null : new File(path).getParent();
        return parent == null ? "" : parent;
    }
}
