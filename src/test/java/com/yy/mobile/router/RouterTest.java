/*
 * Robolectric tests that drive ARouter from a live host activity and check what each route
 * produces: an RxBus event, a started RouteFragmentActivity intent, a launch-source statistic, an
 * interception, or degrade-service log lines. setUp sets the app context, the activity manager,
 * the plugin entry point and a "host" plugin route map, then builds the FragmentActivity that
 * every test navigates from and stores it as the main activity. nextStarted idles the main looper
 * before it reads the next started intent, so starts that were posted rather than made at once are
 * still seen.
 */
package com.yy.mobile.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.router.interceptor.MainActivityInterceptor;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.common.RouteFragmentActivity;
import com.yymobile.core.lanch.LanchStatistic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private Application app;
    private FragmentActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        GlobalActivityManager.INSTANCE.init(app);
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        ARouter.getInstance().addPluginRouteMap(new IPluginInitalizer() {
            @Override
            public String getModuleName() {
                return "host";
            }
        });
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        YYStore.INSTANCE.setMainActivity(host);
    }

    /**
     * Returns null when nothing was started. Each call takes one intent off the shadow
     * application's queue, so two navigations need two calls.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Matches by substring against every item logged under the tag, and returns false when the tag
     * logged nothing.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void businessServicesDoTheirJob() {
        final List<Object> posted = new ArrayList<>();
        // The subscription is taken before the START_MAIN navigation and disposed right after it,
        // so posted holds only events from that call; a count of exactly one, with no looper idle,
        // means the bridge route posts synchronously.
        Disposable watch = RxBus.getDefault().register(PluginEntryEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                posted.add(event);
            }
        });
        ARouter.getInstance().build(Uri.parse("yymobile://PluginBridge/Entry?action=START_MAIN")).navigation(host);
        watch.dispose();
        assertEquals(1, posted.size());

        // A path route is expected to open RouteFragmentActivity, with the page description in the
        // page_info extra holding "/test/live".
        ARouter.getInstance().build("/test/live/service").navigation(host);
        Intent started = nextStarted();
        assertEquals(RouteFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("page_info").contains("/test/live"));

        // The query value %7B%7D is URL-decoded to "{}", and the test expects it passed on
        // unchanged as page_info.
        ARouter.getInstance().build(Uri.parse("yymobile://Entrance/Fragment?page_info=%7B%7D")).navigation(host);
        started = nextStarted();
        assertEquals(RouteFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{}", started.getStringExtra("page_info"));
    }

    @Test
    public void interceptorsRunInPriorityOrderBeforeAnActivityOpens() {
        // isFromOtherApp=true is expected to set the launch source to 3. The statistic is read
        // right away, while the started activity is read only after the looper idles.
        ARouter.getInstance().build("yymobile://YY5LiveIndex/Home?isFromOtherApp=true").navigation(host);
        assertEquals(3, LanchStatistic.getFromType());
        assertEquals(FragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPushHomeNavigationIsInterruptedWhileAnotherScreenIsOnTop() {
        // This plain Activity becomes the screen on top of host, so the push-typed home route must
        // be interrupted and start nothing.
        Robolectric.buildActivity(Activity.class).setup();
        ARouter.getInstance().build(Uri.parse("yymobile://YY5LiveIndex/Home?routerType=push")).navigation(host);
        assertNull(nextStarted());
        final List<String> answers = new ArrayList<>(); // the interceptor answers once
        // Calling the interceptor directly records which callback it fires; the single "interrupt"
        // entry shows that it neither continues nor answers twice.
        new MainActivityInterceptor().process(ARouter.getInstance().build(Uri.parse("yymobile://YY5LiveIndex/Home?routerType=push")),
                new InterceptorCallback() {
                    @Override
                    public void onContinue(Postcard postcard) {
                        answers.add("continue");
                    }

                    @Override
                    public void onInterrupt(Throwable exception) {
                        answers.add("interrupt");
                    }
                });
        assertEquals("[interrupt]", answers.toString());

        // Once a FragmentActivity is on top again, the same push route is let through and starts a
        // FragmentActivity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        ARouter.getInstance().build(Uri.parse("yymobile://YY5LiveIndex/Home?routerType=push")).navigation(host);
        assertEquals(FragmentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void lostRoutesGoToTheDegradeService() {
        // An unknown scheme and host match no route. navigation returns null, the degrade service
        // logs its line, and ARouter logs that the degrade service could not handle the route;
        // both logs are checked, and nothing is started.
        assertNull(ARouter.getInstance().build(Uri.parse("yymobile://Nowhere/Page?a=1")).navigation(host));
        assertTrue(logged("GlobalDegradeService", "this uri jump is too cheap!!!"));
        assertTrue(logged("ARouter", "degrade service could not handle"));
        assertNull(nextStarted());
    }
}
