// Replacement for the maker's string disk cache: one UTF-8 file per key in a folder.
package com.yy.mobile.cache;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StringDiskCache {
    private final File dir;
    private final long maxSize;

    private StringDiskCache(File dir, long maxSize) {
        this.dir = dir;
        this.maxSize = maxSize;
    }

    /** The cache in dir (made if missing), or null when the folder cannot be made. */
    public static StringDiskCache openCache(File dir, long maxSize) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            MLog.error("StringDiskCache", "cannot make %s", dir);
            return null;
        }
        return new StringDiskCache(dir, maxSize);
    }

    /** The text stored under key, or null when there is none. */
    public String getRaw(String key) throws IOException {
        File f = file(key);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** Stores text under key; text longer than the cache's size is not stored. */
    public void putText(String key, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxSize) {
            MLog.warn("StringDiskCache", "%s too big (%d bytes)", key, bytes.length);
            return;
        }
        try (OutputStream os = new FileOutputStream(file(key))) {
            os.write(bytes);
        } catch (IOException e) {
            MLog.error("StringDiskCache", e);
        }
    }

    public void clearCache(String key) {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            MLog.warn("StringDiskCache", "cannot delete %s", f);
        }
    }

    private File file(String key) {
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }
}
