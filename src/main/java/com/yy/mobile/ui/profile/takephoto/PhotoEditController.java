/*
 * Lets the user crop a taken or chosen image to a square and hands the crop back to the host
 * activity. The host calls getContentView to build the screen, then onResult with the picked image
 * path. onResult copies that file to a temp file, decodes the copy into the crop view and
 * remembers the copy's path. "Use" saves the crop as a JPEG, deletes the copy, sets the result and
 * finishes. "Retake" asks the activity for a new photo and deletes the copy. onCancel deletes the
 * copy and sets RESULT_CANCELED. getContentView must run before onResult or any click, because
 * mEditView is set there.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.widget.cropper.CropImageView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;

import java.io.File;

public class PhotoEditController implements PictureTakerActivity.IController {

    public PictureTakerActivity mAct;
    public CropImageView mEditView;
    /**
     * This is stored so getContentView can apply it when enableClipPortrait was called before the
     * view existed.
     */
    private boolean mEnableClip;

    public PhotoEditController(PictureTakerActivity act, int from) {
        this.mAct = act;
        this.mFrom = from;
    }

    public void enableClipPortrait(boolean enable) {
        this.mEnableClip = enable;
        if (this.mEditView != null) {
            this.mEditView.setEnabled(enable);
        }

    }

    private View.OnClickListener mRetakeClick
        = new View.OnClickListener() {
        public void onClick(View view) {
            PhotoEditController.this.mAct.takePhoto();
            // The new capture is requested first, and then the previous temp copy is removed.
            PhotoEditController.this.deleteTempImage();
        }
    };
    private View.OnClickListener mOkClick
        = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                // A null crop sets result 2, and so does any exception while saving. Every path
                // ends by finishing the activity.
                Bitmap bitmap = mEditView.getCroppedImage();
                if (bitmap != null) {
                    // The file name ends in the current time in seconds, followed by ".jpg".
                    File clipTemp = YYFileUtils.getTempFile(PhotoEditController.this.mAct, "photo_clip_temp" + TimeUtils.curSec() + ".jpg");
                    YYFileUtils.saveBitmapToJPG(bitmap, clipTemp.getPath());
                    // Only the source copy is deleted here. The crop file stays, because its path
                    // is what the caller receives.
                    PhotoEditController.this.deleteTempImage();
                    Intent data = new Intent();
                    data.putExtra("portrait_clip_key", clipTemp.getPath());
                    // The crop path goes back under "portrait_clip_key"; result 2 signals a
                    // failed crop to the caller.
                    PhotoEditController.this.mAct.setResult(Activity.RESULT_OK, data);
                } else {
                    PhotoEditController.this.mAct.setResult(2);
                }
            } catch (Exception ex) {

                MLog.error("PhotoEditController", ex);
                PhotoEditController.this.mAct.setResult(2);
            }
            PhotoEditController.this.mAct.finish();
        }
    };
    /**
     * Values 2 and 3 switch the retake button label in getContentView; any other value keeps the
     * default label.
     */
    private int mFrom;
    /**
     * This is the path of the temp copy made by onResult. It is null when no copy exists, and
     * deleteTempImage resets it to null.
     */
    private String bmpTmpPath;

    private View.OnClickListener mRotateClick
        = new View.OnClickListener() {
        public void onClick(View view) {
            // Each tap turns the image another 90 degrees.
            mEditView.rotateImage(90);
        }
    };

    public View getContentView() {
        View contentView = LayoutInflater.from(this.mAct).inflate(R.layout.mn_im_photo_edit, null);
        this.mEditView = (CropImageView)contentView.findViewById(R.id.photo_edit);
        this.mEditView.setEnabled(this.mEnableClip);
        this.mEditView.setFixedAspectRatio(true);
        contentView.findViewById(R.id.btn_use).setOnClickListener(this.mOkClick);
        contentView.findViewById(R.id.btn_retake).setOnClickListener(this.mRetakeClick);
        String retakeLabel = "重拍";
        if (mFrom == 2 || mFrom == 3){
            retakeLabel = "重选";
        }

        ((TextView) contentView.findViewById(R.id.btn_retake)).setText(retakeLabel);

        initTitleButton(contentView, R.id.btn_rotate, mRotateClick);
        // This runs on every global layout pass and sets a 1:1 ratio once the view has been
        // measured, matching the fixed aspect ratio set above.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mEditView.setAspectRatio(1, 1);
            }
        });

        return contentView;
    }

    private void initTitleButton(View parent, int id, View.OnClickListener listener) {
        ImageView button = (ImageView)parent.findViewById(id);
        button.setOnClickListener(listener);
    }

    private void finish(){
        if (mAct != null){
            mAct.finish();
        }

    }

    public void onResult(String[] paths, int requestCode) {
        String bmpPath = null;

        // Only the first path is used. An empty array leaves bmpPath null, which the check below
        // handles by finishing.
        if (paths.length > 0) {
            bmpPath = paths[0];
        }

        MLog.info("PhotoEditController", "dev : PhotoEditCtrl onresult, bmpPath = " + bmpPath);

        // The extension is taken from the last dot, so "a/b.png" gives ".png". A path with no dot
        // finishes the activity without setting a result.
        if (FP.empty(bmpPath) || bmpPath.lastIndexOf(".") == -1) {
            MLog.error("PhotoEditController", "onResult bmtppath is NULL");
            finish();
            return;
        }

        String tempPrefix = "bmp_temp_name";
        // The original extension is kept on the copy.
        File tempFile = YYFileUtils.getTempFile(this.mAct, tempPrefix + TimeUtils.curSec() + bmpPath.substring(bmpPath.lastIndexOf(".")));

        String tmpPath = tempFile.getAbsolutePath();

        // The copy means deleteTempImage only ever removes this copy, never the user's source
        // file.
        boolean ret = YYFileUtils.copyFile(bmpPath, tmpPath);
        if (ret){
            this.bmpTmpPath = tmpPath;
            // The bitmap is decoded from the copy, sampled according to the default image config.
            // A failed decode finishes the activity, but the copy's path stays recorded.
            Bitmap bitmap = ImageUtil.decodeSampledBitmapFile(this.bmpTmpPath, ImageConfig.defaultImageConfig(), true);
            if (bitmap == null){
                MLog.error("PhotoEditController", "decodeSampledBitmapFile not successful, onResult bmpPath = " + bmpPath);
                finish();
            } else {
                mEditView.setImageBitmap(bitmap);
            }

        } else {
            MLog.error("PhotoEditController", "copy file not successful, onResult bmpPath = " + bmpPath);
            finish();
        }

    }

    public void onCancel() {
        this.deleteTempImage();
        // This only sets the result and does not call finish; finishing is left to the caller.
        this.mAct.setResult(Activity.RESULT_CANCELED);
    }

    /**
     * It can be called more than once: the path is cleared after removal, so a second call does
     * nothing.
     */
    public void deleteTempImage() {
        if (this.bmpTmpPath != null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug("PhotoEditController", "deleteTempImage path=" + this.bmpTmpPath);
            }

            YYFileUtils.removeFile(this.bmpTmpPath);
            this.bmpTmpPath = null;
        }

    }


}
