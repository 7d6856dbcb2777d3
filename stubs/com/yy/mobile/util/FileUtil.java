// Replacement for the maker's util library: file helpers.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import java.io.File;

public class FileUtil {
    /** Deletes the file at path; an empty path or a missing file is left alone. */
    public static void delete(String path) {
        if (path != null && !path.isEmpty() && !new File(path).delete()) {
            MLog.info("FileUtil", "not deleted: %s", path);
        }
    }
}
