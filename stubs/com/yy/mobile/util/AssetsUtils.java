// Replacement for the maker's util library: reads an asset file as text.
package com.yy.mobile.util;

import android.content.res.AssetManager;

import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtils {
    /** The file's text in the charset, or "" when it cannot be read. */
    public static String getStringFromFile(AssetManager assets, String file, String charset) {
        try (InputStream in = assets.open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(charset);
        } catch (Exception e) {
            MLog.error("AssetsUtils", "cannot read " + file, e);
            return "";
        }
    }
}
