/*
 * Reads images from the device media store for a photo picker, in three ways: albums grouped by
 * bucket, all photos, or the photos of one bucket. Each public query first asks the
 * AndroidPermission core for storage read and write access. On grant it runs the matching Internal
 * method; on denial it only logs, and the callback is not called. The Internal methods query
 * synchronously through CursorLoader.loadInBackground and build a list. They replace the cached
 * list that the getters return, then hand the same list to the IPhotoPickCallback. Because there
 * is one shared instance, every caller sees the lists from whichever query ran last.
 */
package com.yy.mobile.photoselect;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.yy.mobile.permission.AndroidPermission;
import com.yy.mobile.util.SafeDispatchHandlerUtil;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 照片选择帮助类
 */
public class PhotoSelectHelper {

    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static PhotoSelectHelper sInstance = null;

    /**
     * Cached result of the last album query; each call to queryLocalAlbumInternal replaces its
     * contents.
     */
    private List<AlbumInfo> mAlbumInfos = new ArrayList<>();
    /**
     * Shared by both photo queries, so it holds the result of whichever of them ran last.
     */
    private List<PhotoInfo> mPhotoInfos = new ArrayList<>();

    private PhotoSelectHelper() {

    }

    /**
     * Double-checked creation, so that concurrent first callers build only one instance.
     */
    public static PhotoSelectHelper getInstance() {

        if (null == sInstance) {
            synchronized (PhotoSelectHelper.class) {
                if (null == sInstance) {
                    sInstance = new PhotoSelectHelper();
                }
            }
        }

        return sInstance;
    }

    /***
     * 查询所有相册封面
     */
    public void queryLocalAlbum(final Context context, final IPhotoPickCallback client) {
        List<String> permissions = Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        AndroidPermission androidPermission = ICoreManagerBase.getCore(AndroidPermission.class);
        // With no AndroidPermission core, nothing runs and the client gets no callback.
        if (null != androidPermission) {
            // The first function runs on grant and the second on denial; the denial path never
            // reaches the client.
            androidPermission.checkPermission(context, permissions, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    queryLocalAlbumInternal(context, client);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info("PhotoPickHelper", "queryLocalAlbum denied storage permission");
                    return null;
                }
            });
        }
    }

    /**
     * Grouping is done by BUCKET_ID and not by folder name, so two buckets with the same display
     * name stay separate albums.
     */
    public void queryLocalAlbumInternal(Context context, IPhotoPickCallback client) {

        List<AlbumInfo> data = new ArrayList<AlbumInfo>();

        String[] imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
        };

        // Current providers reject a selection that closes their parentheses to append GROUP BY,
        // so every image row is read and the rows are grouped by bucket here; as with GROUP BY,
        // the album shows its last row's image.
        Map<String, AlbumInfo> albums = new HashMap<>();

        try {
            CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, null);
            // loadInBackground runs the query on the calling thread, so this method blocks until
            // the rows are read.
            Cursor cursor = cursorLoader.loadInBackground();

            if (cursor != null) {

                while (cursor.moveToNext()) {

                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    String image = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                    // The first row of a bucket creates its album and appends it to data, so data
                    // starts in first-seen bucket order before sorting.
                    AlbumInfo albumInfo = albums.get(bucketId);
                    if (albumInfo == null) {
                        albumInfo = new AlbumInfo();
                        albums.put(bucketId, albumInfo);
                        data.add(albumInfo);
                    }
                    albumInfo.folder = name;
                    // Every row adds one and overwrites the cover fields. For example, a bucket
                    // with three rows ends with count 3 and the third row's image and id.
                    albumInfo.count++;
                    albumInfo.image = image;
                    albumInfo.bucketId = bucketId;
                    albumInfo.imageId = id;

                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose("PhotoPickHelper", "photodev, id = " + id);
                    }
                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose("PhotoPickHelper", "photodev, AlbumInfo = " + albumInfo);
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            MLog.error("PhotoPickHelper", e);
        } catch (Throwable throwable) {
            MLog.error("PhotoPickHelper", throwable);
        }
        try {
            // Album order is Camera/相机, then DCIM, then Screenshots/截屏, then all other folders in
            // locale collation order, ignoring case. When both sides are special folders, the left
            // one wins.
            Collections.sort(data, new Comparator<AlbumInfo>() {
                public int compare(AlbumInfo lhs, AlbumInfo rhs) {
                    if (lhs.folder.trim().equalsIgnoreCase("Camera") || lhs.folder.trim().equals("相机")) {
                        return -1;
                    } else if (rhs.folder.trim().equalsIgnoreCase("Camera") || rhs.folder.trim().equals("相机")) {
                        return 1;
                    } else if (lhs.folder.trim().equalsIgnoreCase("DCIM")) {
                        return -1;
                    } else if (rhs.folder.trim().equalsIgnoreCase("DCIM")) {
                        return 1;
                    } else if (lhs.folder.trim().equalsIgnoreCase("Screenshots") || lhs.folder.trim().equals("截屏")) {
                        return -1;
                    } else if (rhs.folder.trim().equalsIgnoreCase("Screenshots") || rhs.folder.trim().equals("截屏")) {
                        return 1;
                    } else {
                        // Names are compared after trim and lowercasing with the default-locale
                        // Collator. For example, "beach" sorts before "Work".
                        Collator collator = Collator.getInstance();
                        CollationKey key1 = collator.getCollationKey(lhs.folder.trim().toLowerCase());
                        CollationKey key2 = collator.getCollationKey(rhs.folder.trim().toLowerCase());
                        return key1.compareTo(key2);
                    }
                }
            });
        } catch (Throwable ex) {
            MLog.error("PhotoPickHelper", ex);
        }

        // The cache is replaced before the callback, so getAlbumInfos already returns the new list
        // inside onAlbumInfos.
        mAlbumInfos.clear();
        mAlbumInfos.addAll(data);

        // 数据回调
        client.onAlbumInfos(data);
    }

    /***
     * 查询所有照片
     */
    public void queryAllPhotos(final Context context, final IPhotoPickCallback client) {
        MLog.info("PhotoPickHelper", "-- queryAllPhotos context = " + context);
        List<String> permissions = Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        AndroidPermission androidPermission = ICoreManagerBase.getCore(AndroidPermission.class);
        if (null != androidPermission) {
            // The callback runs in the same way as in queryLocalAlbum, but here the granted path
            // also logs the permission list.
            androidPermission.checkPermission(context, permissions, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info("PhotoPickHelper", "-- queryAllPhotos granted data = " + permissions);
                    queryAllPhotosInternal(context, client);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info("PhotoPickHelper", "-- queryAllPhotos denied storage permission");
                    return null;
                }
            });
        }
    }

    /**
     * Delivers the photos to the client on the main thread, whichever thread this method runs on.
     */
    public void queryAllPhotosInternal(Context context, IPhotoPickCallback client) {
        List<PhotoInfo> data = new ArrayList<PhotoInfo>();

        String[] imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION
        };

        // Rows come back ordered by DATE_MODIFIED with no direction given, which is ascending in
        // SQL. The reverse below turns this into newest first: times 10, 20, 30 end up as 30, 20,
        // 10.
        CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        try {
            Cursor cursor = cursorLoader.loadInBackground();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String img = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String imageId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.image = img;
                    // Rows whose file no longer exists on disk are dropped. Only the path decides
                    // this.
                    if (isFileExisted(photoInfo.image, imageId)) {
                        data.add(photoInfo);
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            MLog.error("PhotoPickHelper", e);
        }

        if (null != data) {
            mPhotoInfos.clear();
            // The reverse happens in place on data, so the cache and the list given to the client
            // share the newest-first order.
            Collections.reverse(data);
            mPhotoInfos.addAll(data);
        }

        // Posting to the main thread means onPhotoInfos runs after this method has returned.
        SafeDispatchHandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                client.onPhotoInfos(data);
            }
        });
    }

    /***
     * 查询某个相册下所有照片
     */
    public void queryPhotos(final Context context, final String bucketId, final IPhotoPickCallback client) {
        List<String> permissions = Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        AndroidPermission androidPermission = ICoreManagerBase.getCore(AndroidPermission.class);
        if (null != androidPermission) {
            androidPermission.checkPermission(context, permissions, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    queryPhotosInternal(context, bucketId, client);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.info("PhotoPickHelper", "queryPhotos denied storage permission");
                    return null;
                }
            });
        }
    }

    /**
     * Same steps as queryAllPhotosInternal, limited to one bucket, except that the callback runs
     * on the calling thread.
     */
    public void queryPhotosInternal(Context context, String bucketId, IPhotoPickCallback client) {
        List<PhotoInfo> data = new ArrayList<PhotoInfo>();

        String[] imageColumns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION
        };

        // The bucket id is passed as a bound argument to "?", not joined into the selection text.
        String imageSelection = MediaStore.Images.Media.BUCKET_ID + "=?";
        // A null bucketId becomes the text "null" here.
        String[] imageSelectionArgs = new String[]{String.valueOf(bucketId)};

        CursorLoader cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageSelection, imageSelectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
        try {
            Cursor cursor = cursorLoader.loadInBackground();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String img = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    String imageId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.image = img;
                    if (isFileExisted(photoInfo.image, imageId)) {
                        data.add(photoInfo);
                    }
                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose("PhotoPickHelper", "photodev, PhotoInfo = " + photoInfo);
                    }
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            MLog.error("PhotoPickHelper", e);
        }
        if (null != data) {
            mPhotoInfos.clear();
            Collections.reverse(data);
            mPhotoInfos.addAll(data);
        }

        // The call is direct, so the client runs on whatever thread called this method.
        client.onPhotoInfos(data);
    }

    /**
     * 检查文件是否存在
     */
    private static boolean isFileExisted(String fileName, String photoId) {
        // The file path alone decides the result; photoId is not read.
        return YYFileUtils.isFileExisted(fileName);
    }

    /**
     * Returns the live cached list, not a copy, so a later album query changes what callers hold.
     */
    public List<AlbumInfo> getAlbumInfos() {
        return mAlbumInfos;
    }

    /**
     * Returns the live list that both photo queries clear and refill.
     */
    public List<PhotoInfo> getPhotoInfos() {
        return mPhotoInfos;
    }
}
