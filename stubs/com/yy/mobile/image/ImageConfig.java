// Replacement for the maker's image library: how an image is loaded (here only the default: original size).
package com.yy.mobile.image;

public class ImageConfig {
    private static final ImageConfig DEFAULT = new ImageConfig();

    public static ImageConfig defaultImageConfig() {
        return DEFAULT;
    }
}
