/*
 * Full-screen viewer for one picture, opened by route with a photoUrl parameter or, failing that,
 * a drawable id passed as the DEFAULT_ID extra. onCreate binds the views, loads the image through
 * ImageLoader and then wires the title-bar buttons and the tap handler in initListener. The right
 * button hands downloadPicTask to ScheduledTask; that task builds a timestamped file under the
 * root dir's saved folder and submits a MySavePhotoWithUrlRequest, whose override makes the
 * download land in that exact file. The outcome is reported by toast from the request's listeners
 * or the catch blocks.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.yy.mobile.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FileDataParam;
import com.yy.mobile.file.data.FilePutResult;
import com.yy.mobile.file.data.SavePhotoWithUrlRequest;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.photoView.PhotoView;
import com.yy.mobile.ui.widget.photoView.PhotoViewAttacher;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.asynctask.ScheduledTask;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;

import java.io.File;

/**
 * 大图浏览
 *
 */

@Route(path = "/common/PhotoDisplayActivity", name = "查看大图")
public class PhotoDisplayActivity extends BaseActivity {

    private SimpleTitleBar mTitleBar;
    public PhotoView mPhoto;
    private Bitmap mBitmap;
    private FrameLayout mContainer;
    private boolean isVisible;
    public static final String ALBUM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/yyimage/";
    /**
     * Filled from the route parameter named photoUrl; when it is empty, onCreate falls back to the
     * DEFAULT_ID drawable instead of loading a URL.
     */
    @Autowired(name = "photoUrl", desc = "大图的Url")
    String mPhotoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_display);
        mPhoto = findViewById(R.id.photo_container);
        mTitleBar = findViewById(R.id.title_bar);
        mContainer = this.findViewById(R.id.photo_display);
        isVisible = false;
        mTitleBar.setBottomLineVisibility(false);
        // -1 is the "no fallback" value: with an empty URL and no id, nothing is set and the view
        // stays blank.
        int defaultDrawableId = getIntent().getIntExtra("DEFAULT_ID", -1);
        if (TextUtils.isEmpty(mPhotoUrl)){
            if (defaultDrawableId != -1) {
                mPhoto.setImageDrawable(getResources().getDrawable(defaultDrawableId));
                MLog.debug("PhotoDisplayActivity", "use default drawable");
            }
        } else {
            // GIF and non-GIF URLs both end up in ImageLoader.loadImage with icon_default_live as
            // the placeholder.
            if (!ImageLoader.isGif(mPhotoUrl)) {
                loadImage();
            } else {
                ImageLoader.loadImage(mPhoto, mPhotoUrl, R.drawable.icon_default_live);
            }
        }
        // Must run after the findViewById calls, because it dereferences mTitleBar and mPhoto.
        initListener();
    }

    /**
     * Needs mBitmap to be non-null. Example on a 1080x1920 screen: a 400x800 image passes both
     * checks (400 < 540, 800 < 960), while 600x800 fails on width and keeps its scale type.
     */
    public void initView() {
        int screenWidth = ResolutionUtils.getScreenWidth(this);
        int screenHeight = ResolutionUtils.getScreenHeight(this);
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        // Small means under half the screen on both sides.
        // Such images stay at native size and get two extra zoom levels.
        if (w < screenWidth / 2 && h < screenHeight / 2) {
            //图片比较小
            mPhoto.setScaleType(ImageView.ScaleType.CENTER);
            mPhoto.setMaximumScale(mPhoto.getMaximumScale()+2);
            mPhoto.setMediumScale(mPhoto.getMediumScale()+2);
        }
    }

    public void loadImage() {
        ImageLoader.loadImage(mPhoto, mPhotoUrl, R.drawable.icon_default_live);
    }

    /**
     * When <root>/saved/ is missing it is created first; if mkdirs fails, nothing is saved and no
     * message is shown.
     */
    public Runnable downloadPicTask = new Runnable() {
        @Override
        public void run() {
            File saveFile = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/saved/");
            if (!saveFile.exists()) {
                if (saveFile.mkdirs()) {
                    save(saveFile);
                }
            } else {
                save(saveFile);
            }
        }

        private void save(File saveFile) {
            try {
                // Extension comes from the URL: GIF, then JPG, and anything neither check
                // recognises is saved as .png.
                String suffix = "";
                if (ImageLoader.isGif(mPhotoUrl)) {
                    suffix = ".gif";
                } else if (ImageLoader.isJpg(mPhotoUrl)) {
                    suffix = ".jpg";
                } else {
                    suffix = ".png";
                }
                // Name is the current millisecond count plus the suffix. Two saves in the same
                // millisecond share a name, and the delete below makes the later one replace the
                // earlier.
                final String photoFileName = System.currentTimeMillis() + suffix;
                final File destFile = new File(saveFile, photoFileName);
                if (destFile.exists()) {
                    destFile.delete();
                }
                // File is created empty here; the request writes into it because
                // MySavePhotoWithUrlRequest returns destFile as its data file.
                destFile.createNewFile();
                // Describes the same place as destFile: the YYMOBILE_DIR_NAME/saved directory and
                // the same file name.
                FileDataParam param = new DefaultFileDataParam(CoreManager.YYMOBILE_DIR_NAME + File.separator + "saved", photoFileName);
                try {
                    FileRequest request = new MySavePhotoWithUrlRequest(PhotoDisplayActivity.this, param, mPhotoUrl, destFile);
                    request.setSuccessListener(new FileResponseListener<FilePutResult>() {

                        @Override
                        public void onResponse(FilePutResult response) {
                            MLog.info("PhotoDisplayActivity", "DownloadPicTask destFile=" + destFile.getAbsolutePath());
                            Toast.makeText(PhotoDisplayActivity.this, "图片保存至" + destFile.getParent(), Toast.LENGTH_LONG).show();
                        }
                    });
                    request.setErrorListener(new FileResponseErrorListener() {

                        @Override
                        public void onErrorResponse(FileRequestException error) {
                            Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                            MLog.error("PhotoDisplayActivity", "save pic error:" + error.getMessage());
                        }
                    });
                    // Submission returns at once; the outcome arrives later through the success or
                    // error listener set above.
                    FileRequestManager.instance().submitFileRequest(request);
                } catch (FileRequestException e) {
                    destFile.delete();
                    Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    MLog.error("PhotoDisplayActivity", "Save photo error.", e);
                }
            } catch (Exception e) {
                Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                MLog.error("PhotoDisplayActivity", "save pic error:" + e.getMessage());
            }
        }
    };

    /**
     * Overrides getDataFile so the download goes to the caller's chosen file rather than one
     * derived from the URL.
     */
    public static class MySavePhotoWithUrlRequest extends SavePhotoWithUrlRequest {
        private File mDestFile;

        public MySavePhotoWithUrlRequest(final Context context, final FileDataParam config, final String url, File destFile) throws FileRequestException {
            super(context, config, url);
            this.mDestFile = destFile;
        }


        @Override
        public File getDataFile(String url) throws FileRequestException {
            return mDestFile;
        }
    }

    public void initListener() {
        mTitleBar.setLeftBtn(R.drawable.shortvideo_back_normal_selector, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightBtn(R.drawable.xiazaitupian_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delay 0 schedules the save as soon as the scheduler allows, outside the click
                // callback.
                ScheduledTask.getInstance().scheduledDelayed(downloadPicTask, 0);
            }
        });
        mPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Closes only at scale exactly 1; while the picture is zoomed, a tap leaves the
                // screen open.
                if (mPhoto.getScale() == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected boolean handleStatusBar() {
        // Black status bar with light icons, with content laid out to fit the system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.black).statusBarDarkFont(false).init();
        return true;
    }
}
