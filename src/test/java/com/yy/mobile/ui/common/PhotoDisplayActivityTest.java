/*
 * Robolectric tests for PhotoDisplayActivity, run in native graphics mode so that real bitmaps
 * decode. One test routes to the activity with a photo URL served by the local server, then checks
 * that the image shows and that saving writes it under "saved". The other opens the activity with
 * only a default drawable and checks double-tap zoom and tap-to-close. tearDown stops the local
 * server after each test.
 */
package com.yy.mobile.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.photoselect.DeviceMedia;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.widget.photoView.PhotoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDisplayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    public void routedUrlShowsAndSaveWritesItUnderSaved() throws Exception {
        BasicConfig.getInstance().setAppContext(app);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 PNG is made in memory: its width identifies the loaded image, and its byte count
        // identifies the saved file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        LocalServer.putFile("/a.png", png.toByteArray());
        ARouter.init(app);
        ARouter.getInstance().addPluginRouteMap(() -> "pluginunionmain");
        // LocalServer.start() returns the base address, which is joined into the photoUrl query.
        // The route resolves through the pluginunionmain route map added just above.
        ARouter.getInstance().build("/common/PhotoDisplayActivity?photoUrl=" + LocalServer.start() + "/a.png").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        // The intent that navigation started is used to build the activity, so the activity sees
        // the same extras the route produced.
        PhotoDisplayActivity act = Robolectric.buildActivity(PhotoDisplayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The image loads asynchronously, so the test waits until the drawable is the
        // 40-pixel-wide bitmap.
        DeviceMedia.until(() -> act.mPhoto.getDrawable().getIntrinsicWidth() == 40);
        // The title bar's right button saves the image. The size check reads the first file in
        // "saved" and expects it to match the PNG's byte count.
        act.findViewById(R.id.simple_title_bar_right).performClick();
        DeviceMedia.until(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = new File(BasicConfig.getInstance().getRootDir(), "saved");
        assertEquals("图片保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(png.size(), saved.listFiles()[0].length());
    }

    @Test
    public void noUrlShowsTheDefaultAndATapClosesUnlessZoomed() {
        Intent intent = new Intent(app, PhotoDisplayActivity.class).putExtra("DEFAULT_ID", R.drawable.mn_yy_bear_logo);
        PhotoDisplayActivity act = Robolectric.buildActivity(PhotoDisplayActivity.class, intent).setup().get();
        assertEquals(app.getResources().getDrawable(R.drawable.mn_yy_bear_logo).getIntrinsicWidth(), act.mPhoto.getDrawable().getIntrinsicWidth());
        // A double tap zooms to about 1.75, and a single tap while zoomed keeps the activity open.
        // After the two further double taps, a single tap is expected to finish it.
        tap(act.mPhoto, 2);
        assertEquals(1.75f, act.mPhoto.getScale(), 0.01f);
        tap(act.mPhoto, 1);
        assertFalse(act.isFinishing());
        tap(act.mPhoto, 2);
        tap(act.mPhoto, 2);
        tap(act.mPhoto, 1);
        assertTrue(act.isFinishing());
    }

    /**
     * Each tap is a down/up pair 50 ms apart at the view's centre, with taps 100 ms apart. Idling
     * 400 ms afterwards lets the gesture detector's double-tap timeout run out, so a lone tap is
     * reported as a single tap.
     */
    private static void tap(PhotoView view, int times) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < times; i++, t += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
