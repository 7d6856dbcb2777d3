// Replacement for the maker's image loader: decodes an image file at the config's precision.
package com.yy.mobile.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.mobile.image.ImageConfig;

public class ImageUtil {
    /**
     * The file's image, sampled down by powers of two until its longer side fits the precision; null when it is not
     * an image. The last flag is the library's scaling option, not needed for sampling.
     */
    public static Bitmap decodeSampledBitmapFile(String path, ImageConfig config, boolean scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxSide = config.getPrecision().maxSide;
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (maxSide > 0 && side / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config.getTransparency().config;
        return BitmapFactory.decodeFile(path, options);
    }
}
