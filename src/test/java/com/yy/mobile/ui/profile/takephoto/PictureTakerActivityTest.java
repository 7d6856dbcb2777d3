/*
 * Exercises the picture-taking screen under Robolectric with native graphics, so JPEG decoding and
 * encoding really run. setUp wires the app context, the Darts factory, the device media helper and
 * storage permissions before every test. start builds the activity from an intent whose extras
 * pick the mode: take_photo_method_key 1 launches the camera, 2 the gallery, edit_photo_path_key
 * previews a file, and act_style_key 4 shows the rotate and use controls. answer plays back the
 * result of the activity the screen launched. Results are read from the result intent under
 * portrait_clip_key.
 */
package com.yy.mobile.ui.profile.takephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.yymobile_core$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.photoselect.DeviceMedia;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.YYFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTakerActivityTest {
    /**
     * Robolectric's application for the running test, so every piece of wiring in setUp is redone
     * per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(app);
        DartsApi.init(new yymobile_core$$$DartsFactory$$$proxy());
        // Installed before any test adds photos with DeviceMedia.addPhoto.
        DeviceMedia.install();
        // Storage is granted by default; cameraOpensOnceStorageIsGranted revokes write access to
        // reach the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test's app; each test has its own.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    @Test
    public void galleryPickIsPreviewedAndOkReturnsTheCopy() throws Exception {
        // A 640x480 photo in a "Camera" album; its content Uri is handed back below as the
        // gallery's pick.
        Uri photo = DeviceMedia.addPhoto(app, "Camera", 640, 480);
        // Method 2 makes the screen start a pick request, which answer checks by expecting
        // ACTION_PICK.
        PictureTakerActivity act = start(new Intent().putExtra("take_photo_method_key", 2));
        answer(act, Intent.ACTION_PICK, new Intent().setData(photo));
        // The preview loads asynchronously, so OK is pressed only once the ImageView holds a
        // drawable.
        DeviceMedia.until(() -> ((ImageView) act.findViewById(R.id.iv_photo)).getDrawable() != null);
        act.findViewById(R.id.btn_ok).performClick();
        String copy = shadowOf(act).getResultIntent().getStringExtra("portrait_clip_key");
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The copy's name is built from its byte length and 32 lowercase hex digits; for example,
        // a 51234-byte copy must be named 51234-<32 hex>.jpg.
        assertTrue(new File(copy).getName().matches(new File(copy).length() + "-[0-9a-f]{32}\\.jpg"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void largeImagesAreReencodedAt60SmallOnesAt85() throws Exception {
        // The threshold lies between 800 and 801 pixels wide: 801x600 is expected at quality 60,
        // 800x600 at 85. Java evaluates encoded first, which writes src<w>.jpg, the file that
        // process then opens, so the sizes are compared byte for byte.
        assertEquals(encoded(801, 600, 60), new File(process(801, 600)).length());
        assertEquals(encoded(800, 600, 85), new File(process(800, 600)).length());
    }

    @Test
    public void cameraReturnsTheCapturedPhoto() throws Exception {
        // With camera permission granted, the screen launches the capture intent straight away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PictureTakerActivity act = start(new Intent().putExtra("take_photo_method_key", 1));
        ShadowActivity.IntentForResult capture = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Writes the photo into the EXTRA_OUTPUT Uri, the place the screen reads the capture from.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            DeviceMedia.writeJpeg(out, 64, 48);
        }
        // No data intent is passed because the photo is already at the output Uri; handling ends
        // asynchronously, hence the wait for isFinishing.
        shadowOf(act).receiveResult(capture.intent, Activity.RESULT_OK, null);
        DeviceMedia.until(act::isFinishing);
        // The camera path returns a string array under this key, unlike the single string of the
        // pick and edit paths; width 64 shows the first path holds the captured photo at its size.
        String[] paths = shadowOf(act).getResultIntent().getStringArrayExtra("portrait_clip_key");
        assertEquals(64, BitmapFactory.decodeFile(paths[0]).getWidth());
    }

    @Test
    public void deniedCameraToasts() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PictureTakerActivity act = start(new Intent().putExtra("take_photo_method_key", 1));
        // A denied camera starts no activity and only toasts, pointing to the settings page.
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertEquals("请到设置页中打开相机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraOpensOnceStorageIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PictureTakerActivity act = start(new Intent().putExtra("take_photo_method_key", 1));
        // Without write storage the screen asks for permissions first; Robolectric records that
        // request as a started activity with this action, and no capture intent follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(act).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 with both storage permissions granted; the real grant just before keeps
        // any later permission check in line with these results.
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void editPathThatIsNoImageCancels() throws Exception {
        // A text file under the edit key cannot be shown as an image, so the screen is expected to
        // finish with RESULT_CANCELED.
        File text = YYFileUtils.getTempFile(app, "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a photo".getBytes());
        PictureTakerActivity act = start(new Intent().putExtra("edit_photo_path_key", text.getPath()));
        DeviceMedia.until(act::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
    }

    @Test
    public void recreatedScreenKeepsItsMethodAndEditedPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Style 4 with the camera method; after recreate the retake button still reads 重拍, the
        // camera wording, while the gallery test expects 重选.
        ActivityController<PictureTakerActivity> camera = Robolectric.buildActivity(PictureTakerActivity.class,
                new Intent(app, PictureTakerActivity.class).putExtra("act_style_key", 4).putExtra("take_photo_method_key", 1)).setup();
        camera.recreate();
        assertEquals("重拍", ((android.widget.TextView) camera.get().findViewById(R.id.btn_retake)).getText());

        File src = YYFileUtils.getTempFile(app, "edit.jpg");
        try (OutputStream out = new java.io.FileOutputStream(src)) {
            DeviceMedia.writeJpeg(out, 64, 48);
        }
        ActivityController<PictureTakerActivity> edit = Robolectric.buildActivity(PictureTakerActivity.class,
                new Intent(app, PictureTakerActivity.class).putExtra("edit_photo_path_key", src.getPath())).setup();
        DeviceMedia.until(() -> ((ImageView) edit.get().findViewById(R.id.iv_photo)).getDrawable() != null);
        // After recreation the preview loads again from saved state, so the test waits for a
        // drawable a second time before OK.
        edit.recreate();
        DeviceMedia.until(() -> ((ImageView) edit.get().findViewById(R.id.iv_photo)).getDrawable() != null);
        edit.get().findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());
    }

    @Test
    public void cropRotatesAndUseReturnsTheSquare() throws Exception {
        // A 64x40 photo; after rotate and use, the result is expected to be 40x40, a square on the
        // shorter side.
        Uri photo = DeviceMedia.addPhoto(app, "Camera", 64, 40);
        // No take_photo_method_key here; with style 4 the screen still opens a pick request at
        // start.
        PictureTakerActivity act = start(new Intent().putExtra("act_style_key", 4));
        answer(act, Intent.ACTION_PICK, new Intent().setData(photo));
        assertEquals("重选", ((android.widget.TextView) act.findViewById(R.id.btn_retake)).getText());
        act.findViewById(R.id.btn_rotate).performClick();
        act.findViewById(R.id.btn_use).performClick();
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(act).getResultIntent().getStringExtra("portrait_clip_key"));
        assertEquals(40, crop.getWidth());
        assertEquals(40, crop.getHeight());
    }

    private PictureTakerActivity start(Intent intent) {
        // setClass targets the activity because callers fill in only the extras; setup runs
        // create, start and resume.
        return Robolectric.buildActivity(PictureTakerActivity.class, intent.setClass(app, PictureTakerActivity.class)).setup().get();
    }

    private static void answer(Activity act, String action, Intent data) {
        // Takes the next intent started for a result, checks its action and feeds RESULT_OK with
        // data back; with none started, request is null and the call throws.
        ShadowActivity.IntentForResult request = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Runs the photo made by encoded() (method 0) through the preview and OK; the returned copy. */
    private String process(int w, int h) throws Exception {
        // Same name as in encoded, so this reads the photo encoded just wrote for that width;
        // process must follow encoded with the same w.
        File src = YYFileUtils.getTempFile(app, "src" + w + ".jpg");
        PictureTakerActivity act = start(new Intent().putExtra("edit_photo_path_key", src.getPath()));
        View content = act.findViewById(R.id.iv_photo);
        DeviceMedia.until(() -> ((ImageView) content).getDrawable() != null);
        act.findViewById(R.id.btn_ok).performClick();
        return shadowOf(act).getResultIntent().getStringExtra("portrait_clip_key");
    }

    /** Makes a w x h photo; the size of it re-encoded at this quality (decoded as the compression does). */
    private long encoded(int w, int h, int quality) throws Exception {
        File src = YYFileUtils.getTempFile(app, "src" + w + ".jpg");
        try (OutputStream out = new java.io.FileOutputStream(src)) {
            DeviceMedia.writeJpeg(out, w, h);
        }
        // The same Middle precision, ARGB_8888 and sampling flag that the expected compression is
        // taken to use.
        Bitmap b = ImageUtil.decodeSampledBitmapFile(src.getPath(), new ImageConfig(ImageConfig.ImagePrecision.Middle, ImageConfig.ImageTransparency.ARGB_8888), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.size();
    }
}
