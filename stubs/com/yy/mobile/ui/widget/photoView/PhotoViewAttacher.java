// Replacement for the photoView widget (repackaged open source): the tap callback of a PhotoView.
package com.yy.mobile.ui.widget.photoView;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        /** x and y: where the photo was tapped, as fractions of its shown width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
