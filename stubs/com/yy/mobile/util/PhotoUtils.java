// Replacement for the maker's util library: opens the picture taker (route /Media/TakePhoto) for a result, with the
// way to take pictures (mode: 1 camera, 2 gallery) and how many may be picked.
package com.yy.mobile.util;

import android.app.Activity;

import com.yy.mobile.android.arouter.launcher.ARouter;

public class PhotoUtils {
    public static void takePhoto(Activity activity, Object fragment, int requestCode, int maxCount, int mode, Object options) {
        ARouter.getInstance().build("/Media/TakePhoto")
                .withInt("take_photo_method_key", mode)
                .withInt("params_picture_amount", maxCount)
                .navigation(activity, requestCode);
    }
}
