// Replacement for the maker's image library: how an image is loaded (the precision caps its longer side; the default: original size).
package com.yy.mobile.image;

import android.graphics.Bitmap;

public class ImageConfig {
    public enum ImagePrecision {
        Middle(720), Big(1280), Full(0);

        /** The longest side a decoded image keeps (0: its own size). */
        public final int maxSide;

        ImagePrecision(int maxSide) {
            this.maxSide = maxSide;
        }
    }

    public enum ImageTransparency {
        ARGB_8888(Bitmap.Config.ARGB_8888);

        public final Bitmap.Config config;

        ImageTransparency(Bitmap.Config config) {
            this.config = config;
        }
    }

    private static final ImageConfig DEFAULT = new ImageConfig(ImagePrecision.Full, ImageTransparency.ARGB_8888);
    private static final ImageConfig SMALL = new ImageConfig(ImagePrecision.Middle, ImageTransparency.ARGB_8888);
    private static final ImageConfig BIG = new ImageConfig(ImagePrecision.Big, ImageTransparency.ARGB_8888);

    private final ImagePrecision precision;
    private final ImageTransparency transparency;

    public ImageConfig(ImagePrecision precision, ImageTransparency transparency) {
        this.precision = precision;
        this.transparency = transparency;
    }

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }

    public static ImageConfig smallImageConfig() {
        return SMALL;
    }

    public static ImageConfig bigImageConfig() {
        return BIG;
    }

    public ImagePrecision getPrecision() {
        return precision;
    }

    public ImageTransparency getTransparency() {
        return transparency;
    }
}
