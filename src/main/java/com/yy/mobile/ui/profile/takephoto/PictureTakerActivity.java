/*
 * Hosts the take-photo flow. It reads style, method and an optional path from the launch extras or
 * the saved state, picks a controller for the style, and then either hands the given path straight
 * to that controller or opens the camera or the album picker. Camera and album results come back
 * through onActivityResult, where every path must be an image; they then reach the controller
 * through handleResult along with the request code. The controller owns the content view and
 * decides how the activity finishes. Result paths and the camera file name are saved across
 * recreation, so a pending capture or result can be resumed.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.permission.AndroidPermission;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.YYImageUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 拍照、选择图片、裁剪图片页面
 *
 */
@Route(path = "/Media/TakePhoto")
public class PictureTakerActivity extends BaseActivity {

    /* The photo max count when choose photo per times. */
    private int amount = 9;
    /* The photo max size when choose photo per times. */
    private int maxSize = Integer.MAX_VALUE;

    /** 待处理的图片路径，非空时直接处理该图片. */
    private String mPath;
    /**
     * Chosen in onCreate from mStyle and then used for the content view, for results and for
     * cancel; every later method assumes it is already set.
     */
    private IController mController;
    /**
     * Last paths passed to handleResult; saved in onSaveInstanceState and replayed to the
     * controller after recreation.
     */
    private String[] mResultPath;
    private String mFlagOfJump; // 跳转入口的标志
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 0 hands mPath straight to the controller, 1 opens the camera, 2 opens the album picker; it
     * is also passed to PhotoEditController.
     */
    public int mMethod;
    private ArrayList<String> mSelectedPaths;
    private int mStyle;
    /**
     * Temp file name of the pending capture; onActivityResult rebuilds the file from it, so it is
     * saved with the instance state.
     */
    private String mCameraCapturingName;

    /**
     * Implemented per style: it supplies the layout, receives result paths together with the
     * request code, and is told when the user backs out.
     */
    public interface IController {
        View getContentView();

        void onResult(String[] resPaths, int method);

        void onCancel();
    }

    /**
     * 根据不同的场景使用不同的拍头像的拍照、选图及裁剪
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read from the saved state when the activity is being recreated, so the style,
        // method and path keep the values saved in onSaveInstanceState; otherwise they come from
        // the launching intent.
        super.onCreate(savedInstanceState);

        Bundle bundle = null;
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            mPath = bundle.getString("edit_photo_path_key");
            mStyle = bundle.getInt("act_style_key", 1);
            // onSaveInstanceState does not write amount, maxSize or the jump flag, so after
            // recreation they fall back to these defaults.
            amount = bundle.getInt("params_picture_amount", 9);
            maxSize = bundle.getInt("params_picture_max_size", Integer.MAX_VALUE);
            mFlagOfJump = bundle.getString("params_picture_flag_of_jump", "");
            MLog.info("PictureTakerActivity", "onCreate, savedInstanceState = " +
                    savedInstanceState + ", mPath = " + mPath + ", mStyle = " + mStyle);
        } else {
            MLog.error("PictureTakerActivity", "onCreate error, bundle is null.");
        }

        try {
            // Only the write permission is checked, but both storage permissions are requested
            // with code 1; onRequestPermissionsResult resumes the camera once they are granted.
            int permissionStorage = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        1);
            }

        } catch (Exception e) {
            MLog.error("PictureTakerActivity", "onCreate: check external storage error, which is ", e);
        }
        // A non-empty path always forces method 0 and ignores any method extra.
        if (!StringUtils.isEmptyString(mPath)) {
            mMethod = 0;
        } else if (bundle != null) {
            mMethod = bundle.getInt("take_photo_method_key",
                    2);
        }

        // Styles 1, 2 and 5 use TakePhotoController, and only style 1 compresses; any other style
        // uses PhotoEditController, and style 4 also turns on portrait clipping.
        if (mStyle == 1 || mStyle == 2
                || mStyle == 5) {
            boolean compress = mStyle != 2 && mStyle != 5;
            mController = new TakePhotoController(this, compress);
            mSelectedPaths = bundle.getStringArrayList("act_extra_key_selected");
        } else
        {
            PhotoEditController ctrl = new PhotoEditController(this, mMethod);
            if (mStyle == 4) {
                ctrl.enableClipPortrait(true);
            }
            mController = ctrl;
        }
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // getContentView inflates the views, so the style 5 title and button text can only be set
        // after this call.
        setContentView(mController.getContentView());
        if (mStyle == 5) {
            ((TakePhotoController) mController).setContentViewOkText("确认");
            ((TakePhotoController) mController).setContentViewTitle("确认图片");
        }

        if (savedInstanceState != null) { // 恢复之前已经保存的数据
            final String[] result = savedInstanceState
                    .getStringArray("result_path_key");
            MLog.info("PictureTakerActivity", "post handle result. result = " + Arrays.toString(result));
            // Restored paths are replayed only if every one is still an image, and the replay is
            // posted so the controller receives it after onCreate returns.
            if (validateImages(result))
                getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        handleResult(result, mMethod);
                    }
                });

            mCameraCapturingName = savedInstanceState
                    .getString("take_photo_file_path");
        } else {
            // On a fresh start a given path goes straight to the controller with method 0, which
            // TakePhotoController shows for confirmation; otherwise the camera or the picker is
            // opened.
            if (mMethod == 0) {
                handleResult(new String[]{mPath}, mMethod);
            } else {
                takePhoto();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancelling first lets the controller delete temp files and set RESULT_CANCELED before
        // super finishes the activity.
        mController.onCancel();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("act_style_key", mStyle);
        outState.putString("edit_photo_path_key", mPath);
        outState.putInt("take_photo_method_key", mMethod);
        outState.putStringArray("result_path_key", mResultPath);
        outState.putString("take_photo_file_path", mCameraCapturingName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera waits for the storage permission asked for in onCreate.
        if (requestCode == 1 && mMethod == 1 && hasExternalStoragePermission()) {
            takePhoto();
        }
    }

    /*
     * 处理调用startActivityForResult 返回的数据 函数不会处理拍照、相册得到的图片，保留图片的原路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] resPaths = null;
        MLog.info("PictureTakerActivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Request code 1 is the camera, 2 the single album pick, and 3 a multi-select result that
        // carries a list of paths in an extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The camera writes to the file named in takePhotoFromCamera, so its result is
                // read from disk rather than from data.
                File f = YYFileUtils.getTempFile(this, mCameraCapturingName);
                MLog.info("PictureTakerActivity", "PictureTaskerAct.onActivityResult, file = " + f);
                if (YYImageUtils.isImage(f)) {
                    resPaths = new String[]{f.getPath()};
                }
            }
            // 拍照未得到有效图片时再读取返回的数据
            if (resPaths == null) {
                if (requestCode == 3) {
                    if (data != null) {
                        final ArrayList<String> paths = data.getStringArrayListExtra("result_params_selected_paths");
                        resPaths = new String[paths.size()];
                        paths.toArray(resPaths);
                    }
                } else {
                    // Covers the album pick and any camera result whose file is not an image,
                    // resolving the returned content Uri to a file path.
                    if (data != null) {
                        Uri uri = data.getData();
                        MLog.info("PictureTakerActivity", "PictureTaskerAct.onActivityResult, uri = " + uri);
                        String path = YYFileUtils.getImageFilePathFromUri(this, uri);
                        resPaths = new String[]{path};
                    }
                }
            }
        }
        // A cancelled result, missing data or any non-image path ends the activity without passing
        // anything to the controller.
        if (!validateImages(resPaths)) {
            finish();// 选择不是图片时返回
            return;
        }

        // The request code is passed as the method, so the controller can tell camera, pick and
        // multi-select apart.
        handleResult(resPaths, requestCode);
    }

    /**
     * 拍照 调用后会回调onActivityResult
     */
    public void takePhoto() {
        // Method 0 also maps to the camera; without the storage permission nothing starts here,
        // and the permission callback retries later.
        if ((mMethod == 1 || mMethod == 0) && hasExternalStoragePermission()) {
            takePhotoFromCamera();
        } else if (mMethod == 2) {
            selectPhoto();
        }
    }

    private boolean hasExternalStoragePermission() {
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Outside a binder call, checkCallingOrSelfPermission reports this app's own grant.
        int perm = checkCallingOrSelfPermission(permission);
        MLog.info("PictureTakerActivity", "hasExternalStoragePermission: perm is " + perm);
        if (perm == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 从相机拍照后返回显示截图界面.
     */
    private void takePhotoFromCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A timestamped name gives each capture its own file, such as picture_<millis>.jpg; the
        // delete removes any leftover file with that name.
        mCameraCapturingName = "picture_" + System.currentTimeMillis() + ".jpg";
        File f = YYFileUtils.getTempFile(this, mCameraCapturingName);
        f.delete();
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0以上采用
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".teldafen.fileprovider", f);
        } else {
            photoUri = Uri.fromFile(f);
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        List<String> permissions = Collections.singletonList(Manifest.permission.CAMERA);
        // The capture starts only after this core service grants the camera permission; if the
        // service is unavailable, nothing happens.
        AndroidPermission permission = ICoreManagerBase.getCore(AndroidPermission.class);
        if (permission != null) {
            permission.checkPermission(BasicConfig.getInstance().getAppContext(),
                    permissions,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            try {
                                startActivityForResult(i, 1);
                            } catch (Exception throwable) {
                                MLog.error("PictureTakerActivity", "takePotoFromCamera fail, %s", throwable);
                                PackageManager pm = getPackageManager();
                                // The toast appears only when the launch fails while the camera
                                // permission is missing; other launch failures are only logged.
                                boolean permission = PackageManager.PERMISSION_GRANTED == pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
                                if (!permission) {
                                    SingleToastUtil.showToast("请到设置页中打开相机权限");
                                }
                            }
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            SingleToastUtil.showToast("请到设置页中打开相机权限");
                            return null;
                        }
                    }
            );
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // On the matched device model the album is not opened while the background-start
        // permission is off; instead the user is told to enable it.
        if (preCheckBeforeSelectPhoto()) {
            SingleToastUtil.showToast("请到设置页打开\"后台弹出界面权限\"");
            return;
        }
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_PICK);
        try {
            startActivityForResult(openAlbumIntent, 2);
        } catch (Exception throwable) {
            MLog.error("PictureTakerActivity", "selectPhoto fail, %s", throwable);
        }

    }

    private boolean preCheckBeforeSelectPhoto() {
        // Compares the exact Build.MODEL string, so only that one device model takes this path.
        if ("Redmi Note 3".equals(Build.MODEL) && !canBackgroundStart(this)) {
            MLog.info("PictureTakerActivity", "preCheckBeforeSelectPhoto: special devices = " + Build.MODEL);
            return true;
        }
        return false;
    }

    /**
     * 拍照、选图处理好以后的回调函数.
     *
     * @param resPaths 图片路径
     * @param method 请求码
     */
    public void handleResult(String[] resPaths, int method) {
        MLog.info("PictureTakerActivity", "handleResult paths = " + Arrays.toString(resPaths) + " requestCode = " + method);
        // Stored so onSaveInstanceState can replay the result after recreation.
        mResultPath = resPaths;
        mController.onResult(resPaths, method);
    }

    private boolean validateImages(String[] resPaths) {
        // Null, an empty array, or any path that is not an image fails the whole array; for
        // example, {a.jpg, b.txt} returns false.
        if (resPaths == null || resPaths.length == 0) return false;
        for (int i = 0; i < resPaths.length; i++) {
            final String path = resPaths[i];
            if (!YYImageUtils.isImage(path))
                return false;
        }
        return true;
    }


    protected boolean handleStatusBar() {
        // Sets a black status bar through ImmersionBar and returns true.
        ImmersionBar.with(this).statusBarColor(android.R.color.black).init();
        return true;
    }

    protected void configView() {
        View view = findViewById(R.id.title);
        if (view != null) {
            // Grows the title bar by the status bar height so its content sits below the bar; the
            // cast requires the title to sit in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height += ScreenUtil.getStatusBarHeight();
        }
    }


    /** 判断是否具有后台弹出界面的权限。 **/
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops = null;
        // Before KitKat, or when the reflective call throws for any reason, the method returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                int op = 10021;
                // checkOpNoThrow(int, int, String) is looked up by reflection and called with this
                // app's uid and package name; only MODE_ALLOWED counts as permitted.
                Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
                return result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                MLog.error("PictureTakerActivity", "not support", e);
            }
        }
        return false;

    }
}
