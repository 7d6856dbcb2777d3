// Replacement for the maker's util library: bitmap helpers.
package com.yy.mobile.util;

import android.graphics.Bitmap;

public class YYImageUtils {
    /** The bitmap scaled to width x height, or null for no bitmap or a size under 1. */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width < 1 || height < 1) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
