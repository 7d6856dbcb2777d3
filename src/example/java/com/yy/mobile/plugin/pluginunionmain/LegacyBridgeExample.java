package com.yy.mobile.plugin.pluginunionmain;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.server.LocalServer;
import com.yy.mobile.ui.sharpgirls.WebViewActivity;
import com.yy.mobile.ui.utils.js.bridge.IJavascriptCallback;
import com.yy.mobile.ui.utils.js.bridge.JSBridge;
import com.yy.mobile.ui.utils.js.bridge.WVJSBridgeClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the legacy page bridge (run: mvn -q -Pexample test -Dtest=LegacyBridgeExample): it creates a
 * WVJSBridgeClient on the web screen's WebView and registers one native handler, "getUserInfo". The host also plays
 * the page's script engine: it makes the calls WebViewJavascriptBridge.js makes and prints each script sent back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LegacyBridgeExample {
    /**
     * The page's script joins queued messages with this separator, so one javaScriptMessageBridge
     * call can carry several messages.
     */
    private static final String SEP = "__WVJB_MESSAGE_SEPERATOR__";
    private ShadowWebView page;

    @Test
    public void run() throws Exception {
        // This comes first, because BasicConfig must hold the application context before the
        // plug-in is initialized.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        PluginEntryPoint.INSTANCE.initialize(new IPluginManager() { });
        String url = LocalServer.start() + "/page.html";
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView webView = ((PullToRefreshWebView) screen.findViewById(R.id.ptr_webview)).getRefreshableView();
        page = shadowOf(webView);

        WVJSBridgeClient bridge = new WVJSBridgeClient(webView, url);
        webView.setWebViewClient(bridge);
        bridge.registerHandler("getUserInfo", (data, response) -> {
            say("native handler getUserInfo got " + data);
            try {
                response.callback(new JSONObject().put("uid", 42).put("nick", "host"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The page never really loads here, so the host reports the finish itself; scripts() then
        // prints what the bridge sends to the page.
        bridge.onPageFinished(webView, url);
        scripts("page finished");

        // The page: callHandler('getUserInfo', {...}, cb) and callHandler('openWallet'), then the queue signal.
        say("page navigates, bridge takes it: " + bridge.shouldOverrideUrlLoading(webView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        scripts("queue signal");
        // This is the bridge's Java object as added to the WebView under "wvJSBridgeObject";
        // calling it is what the page's script would do.
        JSBridge fromPage = (JSBridge) page.getJavascriptInterface("wvJSBridgeObject");
        // Two messages in one string: openWallet has no registered handler and no callbackId, and
        // getUserInfo carries js_cb_1 for its answer.
        fromPage.javaScriptMessageBridge("{\"handlerName\":\"openWallet\",\"data\":{}}" + SEP
                + "{\"handlerName\":\"getUserInfo\",\"data\":{\"fields\":[\"nick\"]},\"callbackId\":\"js_cb_1\"}");
        scripts("page's queue");

        // The host calls the page's handlers: one the page has (it answers), one it lacks.
        IJavascriptCallback answer = new IJavascriptCallback() {
            @Override
            public void callback(Object data) {
                say("page answered " + data);
            }

            @Override
            public void onJsHandlerNotFound(String callbackId, String handlerName) {
                say("page has no handler " + handlerName + " (" + callbackId + ")");
            }
        };
        bridge.callHandler("pageTitle", null, answer);
        bridge.callHandler("closePage", null, answer);
        scripts("host's calls");
        // The page's reply to pageTitle, tied by responseId to the host's first callHandler call,
        // as java_CB_2 is to the second.
        fromPage.javaScriptMessageBridge("{\"responseId\":\"java_CB_1\",\"responseData\":\"Page\"}");
        fromPage.onJsHandlerNotFound("java_CB_2", "closePage");
    }

    /** Runs the main looper's tasks one by one, printing each script the bridge runs in the page. */
    private void scripts(String after) {
        // Clears the shadow's private last script, so a script printed earlier is not printed
        // again.
        ReflectionHelpers.setField(page, "lastEvaluatedJavascript", null);
        // Runs until the looper is idle, so scripts posted by earlier tasks are printed too.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String js = page.getLastEvaluatedJavascript();
            // Long scripts are cut to their first 160 characters.
            if (js != null) say(after + ", script: " + (js.length() > 160 ? js.substring(0, 160) + "..." : js));
            ReflectionHelpers.setField(page, "lastEvaluatedJavascript", null);
        }
    }

    private static void say(String s) {
        System.out.println("HOST: " + s);
    }
}
