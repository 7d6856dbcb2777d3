/*
 * Builds one picker intent from a kind code and starts it for a result. Launching is all it does,
 * so the activity's result handler must match REQUEST_CODE to receive the pick.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.yy.mobile.util.log.MLog;

/**
 * Opens the picker a web page asked for (camera or album, album, file); what is picked comes back to the
 * activity under REQUEST_CODE for upload.
 */
public class ChooseWebImageHelper {
    public static final int CHOOSE_WEB_IMAGE_FROM_ALBUM_AND_CAMERA = 1;
    public static final int CHOOSE_WEB_IMAGE_FROM_ALBUM = 2;
    public static final int CHOOSE_WEB_IMAGE_FROM_FILE = 3;
    public static final int REQUEST_CODE = 1011;

    public static void checkAndUploadImage(int kind, Activity activity) {
        // Only CHOOSE_WEB_IMAGE_FROM_FILE opens a content picker for any MIME type; every other
        // kind, including values outside 1 to 3, picks from external images.
        Intent intent;
        if (kind == CHOOSE_WEB_IMAGE_FROM_FILE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // For kind 1 the image pick is wrapped in a chooser, with camera capture offered as an
            // extra initial choice beside the apps that can pick images.
            if (kind == CHOOSE_WEB_IMAGE_FROM_ALBUM_AND_CAMERA) {
                intent = Intent.createChooser(intent, null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
        }
        MLog.info("ChooseWebImageHelper", "choose image kind %d", kind);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
