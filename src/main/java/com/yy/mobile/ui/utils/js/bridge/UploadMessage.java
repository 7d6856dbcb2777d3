package com.yy.mobile.ui.utils.js.bridge;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * A page's file request: the callback that takes the chosen file (one Uri before Android 5, an array after) and the
 * chooser intent for the accepted types.
 */
public class UploadMessage {
    /**
     * Only one of the two callbacks applies to a request, depending on the Android version.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public void setUploadMessage(ValueCallback<Uri> callback) {
        uploadMessage = callback;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> callback) {
        uploadMessageAboveL = callback;
    }

    /** A chooser for openable content of the first accepted type (any type when none is given). */
    public Intent openImageChooserActivity(String... acceptTypes) {
        // Only the first accepted type is used; a missing, null or empty one means any type.
        String type = acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null
                && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "*/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // A null title leaves the chooser's title to the system.
        return Intent.createChooser(intent, null);
    }
}
