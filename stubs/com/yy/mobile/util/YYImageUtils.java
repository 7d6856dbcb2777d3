// Replacement for the maker's util library: bitmap helpers.
package com.yy.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class YYImageUtils {
    /** The bitmap scaled to width x height, or null for no bitmap or a size under 1. */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width < 1 || height < 1) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** True when the file holds an image that Android can decode. */
    public static boolean isImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        Rect size = decodeBmpSize(path);
        return size.width() > 0 && size.height() > 0;
    }

    /** The image's size read from the file's header (empty when it is not an image). */
    public static Rect decodeBmpSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Rect(0, 0, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** The clockwise turn (0, 90, 180, 270) that the photo's EXIF orientation asks for. */
    public static int getCameraPhotoOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            MLog.error("YYImageUtils", "no exif in " + path, e);
            return 0;
        }
    }

    /**
     * Decodes the file at the config's precision, turns it upright (when rotate is set) and writes it back in its
     * own format (JPEG at this quality, or PNG); false when it cannot be read or written.
     */
    public static boolean fixPictureOrientation(String path, boolean rotate, ImageConfig config, int quality) {
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFile(path, config, true);
        if (bitmap == null) {
            return false;
        }
        int degree = rotate ? getCameraPhotoOrientation(path) : 0;
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            MLog.error("YYImageUtils", "cannot write " + path, e);
            return false;
        }
    }
}
