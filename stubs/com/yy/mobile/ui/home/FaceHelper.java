// Replacement for the host's face (avatar) helpers: a user's face image into an image view.
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;

public class FaceHelper {
    /** Loads url (the default face until it arrives); without a url, the default face. */
    public static void loadFace(String url, int index, FaceHelperFactory.FaceType type, ImageView view,
                                ImageConfig config, int defaultRes) {
        if (url == null || url.isEmpty()) {
            ImageLoader.loadImageResource(defaultRes, view, config);
        } else {
            ImageLoader.loadImage(url, view, config, defaultRes);
        }
    }
}
