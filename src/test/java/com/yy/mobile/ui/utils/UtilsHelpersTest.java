/*
 * Exercises UI helper utilities under Robolectric: person-info lookups answered on the main
 * looper, grade icon bitmaps sized by level, status fragments swapped in a status area, and an
 * environment file applied by EnvManager. Before every test, setUp puts the Robolectric
 * application into both BasicConfig and YYMobileApp.gContext, then initializes PluginEntryPoint
 * with an empty IPluginManager. Helpers that read the global context or plug-in state therefore
 * find this run's values. Most tests assert only after draining the main looper, since the helpers
 * deliver their results as queued tasks.
 */
package com.yy.mobile.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.YYMobileApp;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.common.NoDataFragment;
import com.yy.mobile.ui.common.ReloadFragment;
import com.yy.mobile.ui.setting.EnvSettingActivity;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;
import com.yymobile.core.EnvUriSetting;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode gives real Bitmap pixels, which the grade test needs when it reads a pixel
 * colour with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsHelpersTest {
    private Application app;

    @Before
    public void setUp() {
        // The same application goes into both global holders, so code that reads either one sees
        // it; plug-in initialization runs after both are set.
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        YYMobileApp.gContext = app;
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
    }

    @Test
    public void personInfoHandlerAnswersFromTheBusReplies() {
        // Both listeners append to this list, so the final string checks which ids came back and
        // also the order in which they arrived.
        final List<Object> got = new ArrayList<>();
        PersonInfoHandler.newInstance().requestEntUserInfo(31, new PersonInfoHandlerApi.EntInfoListener() {
            @Override
            public void onRetrieve(EntUserInfo info) {
                got.add(info.uid);
            }
        });
        PersonInfoHandler.newInstance().requestUserInfo(32, new PersonInfoHandlerApi.UserInfoListener() {
            @Override
            public void onRetrieve(UserInfo info) {
                got.add(info.userId);
            }
        });
        // The assertion comes only after the queued main-looper tasks have run, because that is
        // when the replies are delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[31, 32]", got.toString());
    }

    @Test
    public void gradeIconsFollowTheLevelRanges() {
        UserGradeDrawer drawer = new UserGradeDrawer();
        // exp 127 is level 23: one shield, one diamond and three leaves, plus one icon's room
        assertEquals(23, UserGradeDrawer.convertExpToLevel(127));
        // Each icon is 18 px wide in this test, so the full grade for exp 127 is six icons wide:
        // the five named above plus the extra room.
        assertEquals(6 * 18, drawer.getGradeBitmap(127, true).getWidth());
        // The short form (false) for the same exp is only two icons wide.
        assertEquals(2 * 18, drawer.getGradeBitmap(127, false).getWidth());
        Bitmap first = drawer.getFirstGradeIcon(127);
        // The first icon's top-left pixel is compared against a fixed colour, which relies on
        // native bitmap rendering.
        assertEquals(0xFF9E9E9E, first.getPixel(0, 0));
        // exp 1 is level 2 (two leaves); back at level 23 the short grade is its own again
        assertEquals(3 * 18, drawer.getGradeBitmap(1, false).getWidth());
        // A full-form call between the two short-form calls must not change what the next
        // short-form call returns for the same exp.
        drawer.getGradeBitmap(127, true);
        assertEquals(2 * 18, drawer.getGradeBitmap(127, false).getWidth());
    }

    @Test
    public void statusPagesReplaceEachOtherInTheStatusArea() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The content has a frame with id status_layout, where status fragments are placed, and a
        // StatusLayout footer whose child loading_more is toggled by the page-level helpers
        // further down.
        LinearLayout root = new LinearLayout(activity);
        FrameLayout status = new FrameLayout(activity);
        status.setId(R.id.status_layout);
        StatusLayout footer = new StatusLayout(activity, null);
        View loadingMore = new View(activity);
        loadingMore.setId(R.id.loading_more);
        footer.addView(loadingMore);
        root.addView(status);
        root.addView(footer);
        activity.setContentView(root);

        // Each show call puts a fragment under the single tag STATUS_TAG, so a later call replaces
        // the earlier one; the fragment manager is read only after idling.
        StatusUiHelper.showActivityReload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG") instanceof ReloadFragment);
        StatusUiHelper.showActivityNoData(activity, 0, R.string.status_reload);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG") instanceof NoDataFragment);
        // The no-argument variant leaves the "tips" argument absent, even right after a call that
        // passed a tip resource.
        StatusUiHelper.showActivityNoData(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG").getArguments().getString("tips"));
        StatusUiHelper.showActivityNetworkErr(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG") instanceof NetworkErrorFragment);
        // Hiding removes the tagged fragment entirely instead of leaving an empty one.
        StatusUiHelper.hideActivityStatus(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("STATUS_TAG"));

        // The page-level helpers act on the footer's loading_more view right away, with no idle:
        // error hides it and loading shows it again.
        StatusUiHelper.showActivityPageError(activity, 0);
        assertEquals(View.GONE, loadingMore.getVisibility());
        StatusUiHelper.showActivityPageLoading(activity);
        assertEquals(View.VISIBLE, loadingMore.getVisibility());
    }

    /** A fragment whose page is a plain frame, without a status area. */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The page view has no child with id status_layout, which the first half of the
            // fragment test relies on.
            return new FrameLayout(getContext());
        }
    }

    @Test
    public void fragmentStatusPagesShowOnlyInAStatusArea() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Page page = new Page();
        // commitNow attaches the page and creates its view before the helpers look for a status
        // area in it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Without a status_layout view in the page, none of these four calls adds a STATUS_TAG
        // child fragment.
        StatusUiHelper.showFragmentLoading(page);
        StatusUiHelper.showFragmentReload(page);
        StatusUiHelper.showFragmentNoData(page);
        StatusUiHelper.showFragmentNetworkErr(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getChildFragmentManager().findFragmentByTag("STATUS_TAG"));

        // Adding the status area afterwards is enough for the next call to show a fragment, so its
        // presence is checked on each call.
        FrameLayout status = new FrameLayout(activity);
        status.setId(R.id.status_layout);
        ((ViewGroup) page.getView()).addView(status);
        StatusUiHelper.showFragmentNoData(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getChildFragmentManager().findFragmentByTag("STATUS_TAG");
        assertTrue(shown instanceof NoDataFragment);
        assertNull(shown.getArguments().getString("tips"));
    }

    @Test
    public void envManagerAppliesItsSettingFile() throws Exception {
        // External storage must be reported as mounted before the yysdk directory under it can be
        // created and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "yysdk");
        dir.mkdirs();
        Files.write(new File(dir, "vivo_evn_setting.json").toPath(), "{\"uri\":2,\"yysdk\":2}".getBytes());
        // startCheck reads the setting file written above, and the sdk config file appears later
        // rather than during this call, hence the polling below.
        new EnvManager().startCheck();
        File sdkConfig = new File(dir, EnvSettingActivity.mYYSdkConfigPath);
        // Polls up to 100 times at 50 ms, about 5 s in all, and stops as soon as the file exists.
        for (int i = 0; i < 100 && !sdkConfig.exists(); i++) {
            Thread.sleep(50);
        }
        assertEquals(EnvSettingActivity.mYYsdkTestString, new String(Files.readAllBytes(sdkConfig.toPath())));
        assertEquals(EnvUriSetting.Test, EnvUriSetting.getUriSetting());
        // Clears the yy.env system property so that any value in it doesn't carry over to other
        // tests in the same JVM.
        System.clearProperty("yy.env");
    }
}
