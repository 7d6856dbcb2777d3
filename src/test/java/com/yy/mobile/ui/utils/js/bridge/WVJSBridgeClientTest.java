/*
 * Tests WVJSBridgeClient, which on construction puts a JSBridge object named wvJSBridgeObject on
 * the web view; the test takes it from the shadow to act as the page. Messages from the page
 * arrive as one string joined by SEP. Each is dispatched to a registered native handler, or, if it
 * carries a responseId, matched to a callback from callHandler. Replies go out through
 * evaluateJavascript and are captured in scripts, while got records what handlers and callbacks
 * received.
 */
package com.yy.mobile.ui.utils.js.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.activity.GlobalActivityManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The legacy page bridge created on a web view: the page's message queue, native handlers and answers. */
@RunWith(RobolectricTestRunner.class)
public class WVJSBridgeClientTest {
    /**
     * Spelled exactly as the bridge splits incoming messages.
     */
    private static final String SEP = "__WVJB_MESSAGE_SEPERATOR__";
    private final List<String> scripts = new ArrayList<>();
    private final List<Object> got = new ArrayList<>();
    private WebView webView;
    private WVJSBridgeClient bridge;
    private JSBridge fromPage;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        webView = new WebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
                scripts.add(script);
            }
        };
        bridge = new WVJSBridgeClient(webView, "http://page");
        fromPage = (JSBridge) shadowOf(webView).getJavascriptInterface("wvJSBridgeObject");
    }

    /**
     * Records both normal answers and handler-not-found reports in got, so their order can be
     * checked together.
     */
    private IJavascriptCallback recorder() {
        return new IJavascriptCallback() {
            @Override
            public void callback(Object data) {
                got.add(data);
            }

            @Override
            public void onJsHandlerNotFound(String callbackId, String handlerName) {
                got.add("not found " + handlerName);
            }
        };
    }

    @Test
    public void eachQueuedMessageReachesItsHandlerAndAnUnknownOneGetsTheUnsupportedEvent() {
        bridge.registerHandler("echo", new INativeHandler() {
            @Override
            public void call(Object data, IJavascriptCallback responseCallback) {
                got.add(data);
                responseCallback.callback("ok");
            }
        });
        // Three messages: one for an unknown handler, one to echo with array data and a
        // callbackId, and one to echo with text and no callbackId.
        fromPage.javaScriptMessageBridge("{\"handlerName\":\"nope\"}" + SEP
                + "{\"handlerName\":\"echo\",\"data\":[1,2],\"callbackId\":\"js_1\"}" + SEP
                + "{\"handlerName\":\"echo\",\"data\":\"text\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Array data reaches the handler as a JSONArray, while string data arrives as a plain
        // String.
        assertEquals(JSONArray.class, got.get(0).getClass());
        assertEquals("text", got.get(1));
        // The unknown handler gets an ApiUnSupportedEvent through brdigeEventHandler; only the
        // message with a callbackId gets a response, so the text echo's "ok" sends nothing.
        assertEquals(asList(
                "javascript:dispatchMsgToJs('{\\\"data\\\":{\\\"type\\\":\\\"ApiUnSupportedEvent\\\",\\\"apiUri\\\":\\\"nope\\\"},\\\"handlerName\\\":\\\"brdigeEventHandler\\\"}')",
                "javascript:dispatchMsgToJs('{\\\"responseId\\\":\\\"js_1\\\",\\\"responseData\\\":\\\"ok\\\"}')"), scripts);
    }

    @Test
    public void eachCertificateErrorAsksTheUserAgain() {
        // The SSL dialog needs a current activity, which GlobalActivityManager tracks once
        // initialized.
        GlobalActivityManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                got.add("proceed");
            }
        };
        bridge.onReceivedSslError(webView, handler, null);
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Clicking the second child of the dialog's content box calls proceed on the handler.
        box.getChildAt(1).performClick();
        // A second error shows the dialog again instead of reusing the earlier choice, so got
        // holds a single proceed.
        bridge.onReceivedSslError(webView, handler, null);
        assertEquals(asList("proceed"), got);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnswerReachesTheCallbackOfItsIdOnceAndAnUnknownIdIsSkipped() {
        // Ids are handed out in call order, so title gets java_CB_1 and close gets java_CB_2.
        bridge.callHandler("title", null, recorder());
        bridge.callHandler("close", null, recorder());
        // Id 9 matches no pending call and is skipped; the second response for id 1 is ignored
        // because that callback was used once already.
        fromPage.javaScriptMessageBridge("{\"responseId\":\"java_CB_9\",\"responseData\":0}" + SEP
                + "{\"responseId\":\"java_CB_1\",\"responseData\":\"Page\"}" + SEP
                + "{\"responseId\":\"java_CB_1\",\"responseData\":\"again\"}");
        // A page-side missing handler is reported to the callback of its id through
        // onJsHandlerNotFound.
        fromPage.onJsHandlerNotFound("java_CB_2", "close");
        assertEquals(asList("Page", "not found close"), got);
    }
}
