// Replacement for the maker's util library: temp and image files, copies, content Uris to paths.
package com.yy.mobile.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class YYFileUtils extends BasicFileUtils {

    /** A file of this name in the app's temp folder (the folder is made when missing). */
    public static File getTempFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static boolean isTempFile(Context context, String path) {
        return path != null && getTempFile(context, "").getPath().equals(getDirOfFilePath(path));
    }

    /** The file behind a file Uri, or the media store's file of a content Uri; null when unknown. */
    public static String getImageFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            MLog.error("YYFileUtils", "no path for " + uri, e);
            return null;
        }
    }

    /** The extension with its dot (".jpg"), or "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean copyFile(String from, String to) {
        try {
            new File(to).getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            MLog.error("YYFileUtils", "copy " + from + " to " + to + " failed", e);
            return false;
        }
    }

    /** Where the app keeps its copy of this image: the image folder under its root folder. */
    public static String getYYImageFileLocalPath(String path) {
        File dir = new File(BasicConfig.getInstance().getRootDir(), "image");
        dir.mkdirs();
        return new File(dir, getFileName(path)).getPath();
    }

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static boolean removeFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).exists();
    }
}
