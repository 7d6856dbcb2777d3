package com.yy.mobile.ui.utils;

import java.io.File;

/**
 * The util library's image checks, for files too.
 */
public class YYImageUtils extends com.yy.mobile.util.YYImageUtils {

    public static boolean isImage(File file) {
        // A null file is not an image; others are checked by path.
        return file != null && isImage(file.getPath());
    }
}
