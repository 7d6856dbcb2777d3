/*
 * Drives calls through JavaScriptInterface with three API modules registered, checking both the
 * value invoke returns at once and the scripts sent back to the page. The WebView subclass records
 * each evaluateJavascript script instead of running it, so a callback shows up as a string in
 * scripts once the main looper has been idled. A page callback is built as name('answer'); and is
 * sent only when a callback name is given and the method exists. Login state is reset with
 * LoginUtil.logout both before and after each test, since the follow-status answers depend on it.
 */
package com.yy.mobile.ui.utils.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.plugin.pluginunionmain.PluginEntryPoint;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.MobileAct;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.DeviceModule;
import com.yy.mobile.util.javascript.JavaScriptInterface;
import com.yymobile.core.CoreManager;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribeCoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A page's calls through AndroidJSInterfaceV2 after the host has initialized the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** Every script the plug-in runs in the page. */
    private final List<String> scripts = new ArrayList<>();
    /**
     * The bridge under test; tearDown releases it before logging out.
     */
    private JavaScriptInterface page;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        LoginUtil.logout();
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        // Overriding evaluateJavascript both captures each script and keeps it from reaching a
        // real page engine.
        WebView webView = new WebView(app) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                scripts.add(script);
            }
        };
        // The modules a web page gets, as the plug-in's web view registers them.
        page = new JavaScriptInterface(webView);
        // The tests reach these modules by the names "data", "device" and "mobileAct" passed to
        // invoke.
        page.addApiModule(new DataModule());
        page.addApiModule(DeviceModule.sharedInstance());
        page.addApiModule(MobileAct.sharedInstance());
    }

    @After
    public void tearDown() {
        page.release();
        LoginUtil.logout();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deviceMethodAnswersFromTheDevice() {
        // Device answers are JSON-quoted strings, and the callback script wraps the whole answer
        // in single quotes.
        String expected = "\"" + Build.DEVICE + "\"";
        assertEquals(expected, page.invoke("device", "deviceName", "{}", "onName"));
        // With a null callback name no script is queued, which is why exactly one script is
        // expected after idling.
        assertEquals("\"Android\"", page.invoke("device", "systemName", "{}", null));
        idle();
        assertEquals(1, scripts.size());
        assertEquals("onName('" + expected + "');", scripts.get(0));
    }

    @Test
    public void followStatusIsAnsweredThroughTheCallbackForALoggedInUser() {
        ((SubscribeCoreImpl) CoreManager.getCore(ISubscribeCore.class)).follow(3003, 7);
        LoginUtil.login(3003);
        // invoke returns an empty string at once; the real answer reaches the page only through
        // the callback after idling.
        assertEquals("", page.invoke("data", "batchQueryFollowStatus", "{\"userIDs\":[7,8]}", "onFollow"));
        idle();
        assertEquals("onFollow('{\"code\":0,\"data\":{\"7\":true,\"8\":false}}');", scripts.get(0));

        // The answer cancelled the 5 s timeout: nothing more reaches the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, scripts.size());
    }

    @Test
    public void followStatusFailsAtOnceWhenLoggedOut() {
        // When logged out, the failure is returned at once and the same text is also sent to the
        // callback.
        String answer = page.invoke("data", "batchQueryFollowStatusV2", "{\"userIDs\":[5]}", "onFollow");
        assertEquals("{\"code\":-1,\"msg\":\"batchQueryFollowStatusV2 failure user not login\"}", answer);
        idle();
        assertEquals("onFollow('" + answer + "');", scripts.get(0));
    }

    @Test
    public void callsWithoutACallbackStillAnswer() {
        // Without a callback both methods still return their answer, and nothing is sent to the
        // page.
        assertEquals("\"1\"", page.invoke("data", "getRedDiamondBalance", "{}", null));
        assertEquals("registerPush", page.invoke("data", "registerPush", "{\"type\":\"gift\"}", null));
        idle();
        assertTrue(scripts.isEmpty());
    }

    @Test
    public void unknownModulesAndMethodsGetTheNotFoundAnswers() {
        // The device module has its own unknown-method answer, {"code":-1}, while data and
        // mobileAct return the shared JsBinders NOT_FOUND_METHOD.
        assertEquals("{\"code\":-1}", page.invoke("device", "noSuchMethod", "{}", "cb"));
        String notFound = JsBinders.INSTANCE.getNOT_FOUND_METHOD();
        assertEquals(notFound, page.invoke("data", "noSuchMethod", "{}", "cb"));
        assertEquals(notFound, page.invoke("mobileAct", "noSuchMethod", "{}", "cb"));
        // "ui" is not registered here; only the start of its error answer is checked, and the rest
        // is left unfixed.
        String noModule = page.invoke("ui", "toast", "{}", "cb");
        assertTrue(noModule, noModule.startsWith("{\"code\":-1,"));
        idle();
        // None of the not-found paths calls back into the page.
        assertTrue(scripts.isEmpty());
    }
}
