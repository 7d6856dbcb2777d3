// Replacement for the maker's HTTP library disk cache: the folder a named cache lives in.
package com.yy.mobile.http;

import android.content.Context;

import java.io.File;

public class DiskCache {
    /** A folder under the app's cache folder. */
    public static File getCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }
}
