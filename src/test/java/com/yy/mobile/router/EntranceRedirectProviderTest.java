/*
 * Robolectric tests that run EntranceRedirectProvider against a LocalServer holding stored
 * redirects. The provider sends the entrance query, plus common parameters, to the server, records
 * one statistic whose key1 is the server's code, and then routes to the URI the server returns.
 * setUp starts the server, logs in as uid 42 (the uid in the parameters and in the event strings)
 * and clears the log. Navigation shows up as an ARouter "lost" log line, because the target path
 * has no route. Results are read from the server's recorded requests, the statistics list and that
 * log.
 */
package com.yy.mobile.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.server.LocalServer;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntranceRedirectProviderTest {

    private Activity host;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        LocalServer.start();
        LoginUtil.login(42);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        LoginUtil.logout();
        LocalServer.stop();
    }

    /** Runs the provider and idles the main looper until the answer has been handled (at most 10 s). */
    private void redirect(String query) throws InterruptedException {
        new EntranceRedirectProvider().run(Uri.parse("yymobile://Entrance/Redirect?" + query), host, new Bundle());
        for (int i = 0; i < 1000 && RequestManager.instance().inFlight() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if requests are still running when the polling gives up, instead of
        // asserting on a half-finished redirect.
        assertEquals(0, RequestManager.instance().inFlight());
    }

    private static List<String> events() {
        return ((HiidoStatisticCoreImpl) CoreFactory.getCore(IHiidoStatisticCore.class)).getEvents();
    }

    private static boolean routerLost(String text) {
        // With an empty text, any "lost" line matches; the second test uses this to assert that no
        // navigation was tried at all.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.startsWith("lost") && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void storedRedirectIsAskedWithCommonParamsCountedAndNavigated() throws Exception {
        // The server answers the exact query "x=1" with this target URI.
        LocalServer.putRedirect("x=1", "yymobile://Target/Page?id=7");
        int before = events().size();

        redirect("x=1");

        List<LocalServer.Request> requests = LocalServer.requests();
        // Exactly one GET request to the redirect path, however many rounds the polling took.
        assertEquals(1, requests.size());
        LocalServer.Request request = requests.get(0);
        assertEquals("GET", request.method);
        assertEquals(LocalServer.REDIRECT_PATH, request.path);
        Map<String, String> params = request.params();
        // The caller's own query parameter is passed through next to the common ones: uid 42,
        // package name, "android" and the SDK level.
        assertEquals("1", params.get("x"));
        assertEquals("42", params.get("uid"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), params.get("package"));
        assertEquals("android", params.get("os"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), params.get("sdk"));

        assertEquals(before + 1, events().size());
        // A stored redirect gives code 0, recorded once as key1=0.
        assertTrue(events().contains("42 51201/0009 {key1=0}"));
        // The lost line carries the returned URI, so the provider navigated to it with its query
        // intact.
        assertTrue(routerLost("path=/Target/Page, uri=yymobile://Target/Page?id=7"));
    }

    @Test
    public void unknownQueryGivesCodeOneAndNavigatesNothing() throws Exception {
        LocalServer.putRedirect("x=1", "yymobile://Target/Page");

        // Only "x=1" is stored, so asking with "x=2" gets code 1.
        redirect("x=2");

        assertEquals("2", LocalServer.requests().get(0).params().get("x"));
        assertTrue(events().contains("42 51201/0009 {key1=1}"));
        // With code 1 no route is attempted and the host starts no activity.
        assertFalse(routerLost(""));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
