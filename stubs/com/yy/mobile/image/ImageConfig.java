// Replacement for the maker's image library: how an image is loaded (the default: original size; small).
package com.yy.mobile.image;

public class ImageConfig {
    private static final ImageConfig DEFAULT = new ImageConfig();
    private static final ImageConfig SMALL = new ImageConfig();

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }

    public static ImageConfig smallImageConfig() {
        return SMALL;
    }
}
