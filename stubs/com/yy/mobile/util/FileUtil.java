// Replacement for the maker's util library: file helpers (deletes, whole-file reads and writes).
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {
    /** Deletes the file at path; an empty path or a missing file is left alone. */
    public static void delete(String path) {
        if (path != null && !path.isEmpty() && !new File(path).delete()) {
            MLog.info("FileUtil", "not deleted: %s", path);
        }
    }

    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static void writeBytes(String dir, String name, byte[] data) {
        try {
            Files.createDirectories(new File(dir).toPath());
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            MLog.error("FileUtil", "cannot write " + name, e);
        }
    }

    public static void deleteFile(String dir, String name) {
        new File(dir, name).delete();
    }
}
