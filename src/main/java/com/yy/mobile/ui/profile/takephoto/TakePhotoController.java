/*
 * Turns picked or captured images into app-private copies and reports them back to the activity.
 * onResult runs an AsyncTask that hides the view behind a progress dialog, copies each image into
 * the image directory (GIFs as they are, others resized or rotated first) and names each copy by
 * its size and MD5. When the task completes, camera and multi-select results finish the activity
 * at once, while other results show the first image until the user taps OK or cancel. Temp sources
 * are collected in a list and deleted on OK, on cancel, or when a camera or multi-select result
 * finishes. getContentView must run before the title and button-text setters, because it creates
 * those views.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照或选图后压缩处理图片并返回结果的逻辑
 */
public class TakePhotoController implements PictureTakerActivity.IController {

    public PictureTakerActivity mAct;
    public View mContentView;
    public ImageView ivPhoto;
    private TextView okView;
    private TextView titleView;
    /**
     * Final local paths from the last compression run; the OK button returns the first one.
     */
    public String[] imageUrls;
    private DialogLinkManager mDialogLinkManager;
    /**
     * True resizes and re-encodes every non-GIF image; false only rewrites photos whose
     * orientation is above zero degrees.
     */
    boolean mCompress = true;

    public TakePhotoController(PictureTakerActivity act, boolean compress) {
        mAct = act;
        mCompress = compress;
    }

    @Override
    public View getContentView() {
        // Each call inflates a fresh layout and replaces the view fields.
        mContentView = LayoutInflater.from(mAct).inflate(R.layout.mn_im_take_photo, null);
        ivPhoto = (ImageView) mContentView.findViewById(R.id.iv_photo);

        okView = (TextView) mContentView.findViewById(R.id.btn_ok);
        titleView = (TextView) mContentView.findViewById(R.id.title);

        okView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Temp files are removed first; if there is no usable path, the tap does nothing
                // and the screen stays open.
                removeTempFiles();
                if (imageUrls != null && imageUrls.length > 0) {
                    String imageUrl = imageUrls[0];
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Intent data = new Intent();
                        // This extra holds a single String, while the camera and multi-select
                        // branches of onPostExecute put a String array under the same key.
                        data.putExtra("portrait_clip_key", imageUrl);
                        mAct.setResult(Activity.RESULT_OK, data);
                        mAct.finish();
                    }
                }
            }
        });

        mContentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onCancel deletes temp files and sets RESULT_CANCELED before the activity
                // finishes.
                onCancel();
                mAct.finish();
            }
        });

        return mContentView;
    }

    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    public void setContentViewTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置OK btn文本
     *
     * @param ok OK按钮文本
     */
    public void setContentViewOkText(String ok) {
        okView.setText(ok);
    }


    /**
     * Temp-directory source files that copyFileToImageDir has already copied; removeTempFiles
     * deletes them.
     */
    private List<File> mDeleteList = new ArrayList<>();

    public void showUploadDialog() {
        // A new manager is created on demand, because hideUploadDialog drops the old one.
        if (mDialogLinkManager == null) {
            mDialogLinkManager = new DialogLinkManager(mAct);
        }
        mDialogLinkManager.showDialog(new ProgressDialog(mAct.getString(R.string.str_tips_processing), true, true, 0, null));
    }

    public void hideUploadDialog() {
        if (mDialogLinkManager != null) {
            mDialogLinkManager.dismissDialog();
        }
        mDialogLinkManager = null;
    }

    @Override
    public void onResult(String[] resPaths, int method) {
        // Compression runs off the main thread; onPreExecute and onPostExecute update the view on
        // the main thread.
        new CompressImageAsyncTask(method).execute(resPaths);
    }

    private class CompressImageAsyncTask extends AsyncTask<String[], Integer, String[]> {
        /**
         * Request code from the activity: 1 is the camera, 3 is multi-select, and any other code
         * (such as 0 or 2) shows a preview.
         */
        private int requestCode;

        CompressImageAsyncTask(int request) {
            this.requestCode = request;
        }

        protected String[] doInBackground(String[]... paths) {
            String[] resPaths = paths[0];
            // Returns null if any path is not an image; onPostExecute then finishes without
            // returning an image.
            if (!validateImages(resPaths)) {
                return null;
            }
            String[] localImageUrls = new String[resPaths.length];
            for (int i = 0; i < resPaths.length; i++) {
                String bmpPath = resPaths[i];
                String extension = YYFileUtils.getFileExtension(bmpPath);
                /**  拷贝图片到私有目录  */
                if (extension != null && extension.equalsIgnoreCase(".gif")) {
                    /** 拷贝gif图片，不缩放 */
                    localImageUrls[i] = copyFileToImageDir(bmpPath);
                } else {/** 拷贝其他图片，根据情况适当缩放 */
                    // The source is first copied to a temp file so the source itself is never
                    // rewritten; the resized temp file then goes through copyFileToImageDir like
                    // any other image.
                    if (mCompress) {
                        /**  压缩（处理回正）图片到私有目录下resize_前缀文件 */
                        final String tempName = "resize_" + System.currentTimeMillis()
                                + "_" + i + YYFileUtils.getFileName(bmpPath);
                        final File tempFile = YYFileUtils.getTempFile(mAct, tempName);
                        bmpPath = tempFile.getPath();
                        YYFileUtils.copyFile(resPaths[i], bmpPath);
                        ImageConfig imageConfig = null;
                        // PNG sources get the Big precision setting and all others Middle; both
                        // use ARGB_8888.
                        if (!FP.empty(resPaths[i]) && resPaths[i].endsWith(".png")) {
                            imageConfig = new ImageConfig(ImageConfig.ImagePrecision.Big, ImageConfig.ImageTransparency.ARGB_8888);
                        } else {
                            imageConfig = new ImageConfig(ImageConfig.ImagePrecision.Middle, ImageConfig.ImageTransparency.ARGB_8888);
                        }
                        // Bounds come from the untouched source; for example, a 1080x1920 photo is
                        // re-encoded at quality 60 and a 640x480 one at 85.
                        Rect rect = YYImageUtils.decodeBmpSize(resPaths[i]);
                        // A source wider or taller than 800 pixels is re-encoded at quality 60, a
                        // smaller one at 85.
                        if (rect.width() > 800 || rect.height() > 800) {
                            YYImageUtils.fixPictureOrientation(bmpPath, true, imageConfig, 60);
                        } else {
                            YYImageUtils.fixPictureOrientation(bmpPath, true, imageConfig, 85);
                        }
                    } else {
                        // Without compression only rotated photos are rewritten, at Full precision
                        // and quality 85; an upright image is copied as it is.
                        int degree = YYImageUtils.getCameraPhotoOrientation(bmpPath);
                        if (degree > 0) {
                            /**  处理回正图片到私有目录下resize_前缀文件 */
                            final String tempName = "resize_" + System.currentTimeMillis()
                                    + "_" + i + YYFileUtils.getFileName(bmpPath);
                            final File tempFile = YYFileUtils.getTempFile(mAct, tempName);
                            bmpPath = tempFile.getPath();
                            YYFileUtils.copyFile(resPaths[i], bmpPath);
                            ImageConfig imageConfig = new ImageConfig(ImageConfig.ImagePrecision.Full, ImageConfig.ImageTransparency.ARGB_8888);
                            YYImageUtils.fixPictureOrientation(bmpPath, true, imageConfig, 85);
                        }
                    }
                    // Copies the resized or rotated temp file, or the untouched source path, into
                    // the image directory.
                    localImageUrls[i] = copyFileToImageDir(bmpPath);// 其他图片
                }
            }
            return localImageUrls;
        }

        @Override
        protected void onPreExecute() {
            // The content stays hidden while the task runs and is shown again only in the preview
            // branch.
            mContentView.setVisibility(View.INVISIBLE);
            showUploadDialog();
        }

        @Override
        protected void onPostExecute(String[] localImageUrls) {
            hideUploadDialog();
            imageUrls = localImageUrls;
            // Camera (1) and multi-select (3) results finish at once. Any other code shows the
            // first image for confirmation, or cancels when no image came back.
            if (requestCode == 1) {
                removeTempFiles();
                // When no paths came back at all, the activity finishes without setting a result.
                if (localImageUrls != null && localImageUrls.length > 0) {
                    String imageUrl = localImageUrls[0];
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Intent data = new Intent();
                        data.putExtra("portrait_clip_key", new String[]{imageUrl});
                        mAct.setResult(Activity.RESULT_OK, data);
                    } else {
                        mAct.setResult(Activity.RESULT_CANCELED);
                    }
                }
                mAct.finish();
            } else if (requestCode == 3) {
                removeTempFiles();
                if (localImageUrls != null && localImageUrls.length > 0) {
                    Intent data = new Intent();
                    data.putExtra("portrait_clip_key", localImageUrls);
                    mAct.setResult(Activity.RESULT_OK, data);
                } else {
                    mAct.setResult(Activity.RESULT_CANCELED);
                }
                mAct.finish();
            } else if (localImageUrls == null || localImageUrls.length == 0) {
                mAct.setResult(Activity.RESULT_CANCELED);
                mAct.finish();
            } else {
                String imageUrl = localImageUrls[0];
                // The first image is decoded downsampled with the default config for display; OK
                // later returns imageUrls[0].
                Bitmap bitmap = ImageUtil.decodeSampledBitmapFile(imageUrl, ImageConfig.defaultImageConfig(), true);
                ivPhoto.setImageBitmap(bitmap);
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 校验数组里的文件是否都是图片
     *
     * @return 全是true，否则false
     */
    public boolean validateImages(String[] resPaths) {
        // An empty array returns true.
        for (int i = 0; i < resPaths.length; i++) {
            final String path = resPaths[i];
            if (!YYImageUtils.isImage(path))
                return false;
        }
        return true;
    }

    public String copyFileToImageDir(String path) {
        // The target is the image-directory path for this file; the copy happens only when the
        // directories differ, and if it fails the source file is used instead.
        String dstPath = YYFileUtils.getYYImageFileLocalPath(path);
        String dir = BasicFileUtils.getDirOfFilePath(path);
        String dstDir = BasicFileUtils.getDirOfFilePath(dstPath);
        if (!StringUtils.equal(dir, dstDir)) {
            if (!YYFileUtils.copyFile(path, dstPath)) {
                dstPath = path;
            }
        }
        File dstFile = new File(dstPath);
        /** 以文件大小和MD5重命名图片，例如：大小-md5.jpg  */
        String md5 = createMd5FileName(dstFile.length(), dstPath);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("devuser", "md5 = " + md5 + ";destPath = " + dstPath);
        }
        // Renamed within the target directory to size-md5 plus the source extension; for example,
        // a 204800-byte JPEG becomes 204800-<md5>.jpg.
        dstPath = YYFileUtils.getDirOfFilePath(dstPath) + File.separator + md5 + YYFileUtils.getFileExtension(path);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("devuser", "path = " + dstPath);
        }
        File dst = new File(dstPath);
        dstFile.renameTo(dst);
        /** 记录临时文件，稍后删除  */
        if (YYFileUtils.isTempFile(mAct, path)) {
            // Only temp-directory sources are queued, so this list never holds other files, such
            // as ones picked from the gallery.
            mDeleteList.add(new File(path));
        }
        return dstPath;
    }

    private String createMd5FileName(long fileSize, String filePath) {
        String md5 = "";
        try {
            md5 = MD5Utils.getFileMd5String(filePath);
        } catch (Exception err) {
            MLog.info("TakePhotoController", "get file [%s] md5 failed", filePath);
        }
        // If hashing fails, the name is only the size and a dash, for example 204800-.
        return fileSize + "-" + md5;
    }

    /**
     * 清除临时文件.
     */
    public void removeTempFiles() {
        // The list is not cleared, so later calls try the same files again; failed deletes are
        // ignored.
        for (File file : mDeleteList) {
            file.delete();
        }
    }

    @Override
    public void onCancel() {
        removeTempFiles();
        mAct.setResult(Activity.RESULT_CANCELED);
    }

}
