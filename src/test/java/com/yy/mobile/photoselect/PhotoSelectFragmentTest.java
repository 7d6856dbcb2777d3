/*
 * Robolectric tests of the photo picker. They check that the grid shows a camera cell followed by
 * the device's photos newest first, that taps are reported to the host activity, and that albums
 * come in a fixed order with their counts. setUp initialises Darts, installs DeviceMedia and
 * grants the storage permissions. Each test fills the media store before the picker reads it.
 */
package com.yy.mobile.photoselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.yymobile_core$$$DartsFactory$$$proxy;
import com.yy.mobile.plugin.pluginunionmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode lets Bitmap.compress write real JPEG data for DeviceMedia's photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host: it takes the picker's reports. */
    public static class Host extends FragmentActivity implements PhotoSelectAdapter.OnItemChangedListener {
        /**
         * One string per callback, in the order the picker calls them.
         */
        final List<String> reports = new ArrayList<>();

        @Override
        public void onImageClick(PhotoInfo photoInfo, int position) {
            // Position plus image path, e.g. "1 " followed by the newer photo's file path.
            reports.add(position + " " + photoInfo.image);
        }

        @Override
        public void capturePicSelected() {
            reports.add("camera");
        }
    }

    @Before
    public void setUp() {
        // Darts is set up here so any test code that asks it for an implementation finds one.
        DartsApi.init(new yymobile_core$$$DartsFactory$$$proxy());
        DeviceMedia.install();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void gridShowsCameraThenNewestFirstAndReportsTaps() throws Exception {
        DeviceMedia.addPhoto(app, "Camera", 64, 48);
        // The second photo gets the larger clock and so is newer; its file path is what a tap on
        // position 1 must report.
        String newer = path(DeviceMedia.addPhoto(app, "Screenshots", 48, 64));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PhotoSelectFragment.Companion.getInstance()).commitNow();
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.mPhotoSelectRecyclerView);
        // Loading runs in the background, so the test waits until the camera cell and both photos
        // are laid out.
        DeviceMedia.until(() -> grid.getChildCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 0 is the camera cell, reported as "camera"; position 1 is the newest photo.
        click(grid, 0);
        click(grid, 1);
        assertEquals("[camera, 1 " + newer + "]", host.reports.toString());
    }

    @Test
    public void albumsComeCameraDcimScreenshotsThenByName() throws Exception {
        // "b" appears twice so the count merges within one bucket; Camera, DCIM and Screenshots
        // must come first, then the rest by name.
        for (String album : new String[]{"b", "Screenshots", "DCIM", "a", "Camera", "b"}) {
            DeviceMedia.addPhoto(app, album, 8, 8);
        }
        List<String> order = new ArrayList<>();
        // The assertion follows this call directly, so onAlbumInfos must have run by the time
        // queryLocalAlbum returns.
        PhotoSelectHelper.getInstance().queryLocalAlbum(app, new IPhotoPickCallback() {
            @Override
            public void onAlbumInfos(List<AlbumInfo> data) {
                for (AlbumInfo info : data) {
                    order.add(info.folder + "=" + info.count);
                }
            }

            @Override
            public void onPhotoInfos(List<PhotoInfo> data) {
            }
        });
        assertEquals("[Camera=1, DCIM=1, Screenshots=1, a=1, b=2]", order.toString());
    }

    private String path(android.net.Uri uri) {
        return com.yy.mobile.util.YYFileUtils.getImageFilePathFromUri(app, uri);
    }

    private static void click(RecyclerView grid, int position) {
        // The click goes to the cell's first child; assertTrue checks that performClick found a
        // listener to call.
        ViewGroup cell = (ViewGroup) grid.getLayoutManager().findViewByPosition(position);
        assertTrue(cell.getChildAt(0).performClick());
    }
}
