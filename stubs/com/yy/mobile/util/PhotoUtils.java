// Replacement for the maker's util library: asks the system's gallery for pictures (up to maxCount) with a request code.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Intent;

public class PhotoUtils {
    public static void takePhoto(Activity activity, Object fragment, int requestCode, int maxCount, int mode, Object options) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
