/*
 * Connects a WebView page to native code through a message bridge. Native calls become JSON
 * messages, which are escaped into a dispatchMsgToJs script call. Page messages arrive through the
 * JSBridge interface in returnValueFromJavaScript, which routes them to registered INativeHandler
 * instances or to pending IJavascriptCallback entries keyed by callback id. Outgoing messages are
 * buffered between reset() and the next onPageFinished; that call injects the bridge script,
 * flushes the buffer and nulls the queue, so later messages go out at once. The page signals
 * pending messages by navigating to a wvjbscheme URL, which shouldOverrideUrlLoading turns into a
 * _fetchQueue call. The nested chrome client forwards titles, file choosers and full-screen views
 * to an AppearanceCallback.
 */
package com.yy.mobile.ui.utils.js.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.AssetsUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WVJSBridgeClient extends WebViewClient implements IBridgeClient {
    private WeakReference<WebView> mWebViewHolder; // 防止内存泄露的WebView引用
    private String mCurrentURLString = "";

    /**
     * Next number for outgoing callback ids; sendData post-increments it and reset() sets it back
     * to 1.
     */
    private long uniqueId = 1; // 全局唯一交互id
    private HashMap<String, IJavascriptCallback> mResponseCallbacks; // 接口交互map表，
    private HashMap<String, INativeHandler> mMessageHandlers; // 响应处理map表
    /**
     * Null means no buffering: it starts null, reset() creates it, onPageFinished flushes and
     * nulls it, and queueMessage dispatches directly whenever it is null.
     */
    private ArrayList<JSONObject> mStartupMessageQueue; // 交互队列，无论发送还是接收都用此队列管理

    /**
     * Read once from the app assets when the class is initialised; dispatchJSBridgeReadyEvent
     * injects it into every finished page.
     */
    private static String JSBridgeScript = AssetsUtils
            .getStringFromFile(BasicConfig.getInstance().getAppContext()
                            .getAssets(),
                    "WebViewJavascriptBridge.js", "UTF-8");// bridge.js脚本

    /**
     * Cleared when an http or https page starts; otherwise it changes only through setInsertJs.
     */
    private boolean mInsertJS = false;
    /**
     * When true, onReceivedSslError proceeds without asking; cancelling the dialog sets it back to
     * false.
     */
    public boolean ignoreSslError = false;

    /**
     * Returns a fixed mobile user agent string.
     */
    public static String defaultUserAgentString() {
        return "Mozilla/5.0 (Linux; Android 4.4; Nexus 4 Build/KRT16H) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36";
    }

    /**
     * Builds a suffix from the local version name, the version object's string form and an app id.
     * The id keeps the built-in default when HostStore or its state is null.
     */
    public static String sharedVersionString() {
        VersionUtil.Ver verObj = VersionUtil.getLocalVer(BasicConfig
                .getInstance().getAppContext());
        String appId = "yymand";
        if(HostStore.INSTANCE != null && HostStore.INSTANCE.getState() != null){
            appId = HostStore.INSTANCE.getState().getAppId();
        }
        return " YY(ClientVersion:" + verObj.getVersionNameWithoutSnapshot() + ",ClientVerCode:" + verObj.toString() + "，ClientEdition:" + appId + ")";
    }

    /**
     * Registers a JSBridge under the name wvJSBridgeObject, which is how page script reaches
     * returnValueFromJavaScript and jsHandlerNotFound; only a weak reference to the WebView is
     * kept. With a null WebView nothing is registered and the holder stays null.
     */
    public WVJSBridgeClient(WebView webView, String myURLStr) {
        mResponseCallbacks = new HashMap<String, IJavascriptCallback>();
        mMessageHandlers = new HashMap<String, INativeHandler>();
        if (webView != null) {
            mWebViewHolder = new WeakReference<WebView>(webView);
            JSBridge jsBridge = new JSBridge(this);
            webView.addJavascriptInterface(jsBridge, "wvJSBridgeObject");
            if (!MLog.isLogLevelAboveVerbose())
                MLog.verbose("WVJSBridgeClient", "WVJSBridgeClient addJavascriptInterface wvJSBridgeObject, webView=" + webView + ",----bridge=" + jsBridge + ",----url=" + myURLStr);

        } else {
            MLog.error("WVJSBridgeClient", "WVJSBridgeClient must create with a webview not nullable.");
        }
    }

    public void send(Object data) {
        send(data, null);
    }

    /**
     * Sends data without a handler name. A non-null callback gets an id and waits for a reply that
     * carries that id as responseId.
     */
    public void send(Object data, IJavascriptCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    /**
     * Registering the same name twice replaces the earlier handler.
     */
    public void registerHandler(String handlerName, INativeHandler handler) {
        mMessageHandlers.put(handlerName, handler);
    }

    public void unregisterhndler(String handlerName) {
        mMessageHandlers.remove(handlerName);
    }

    /**
     * Removes the page interface and drops the WebView reference, then clears handlers, pending
     * callbacks and any buffered messages. The queue is emptied but not nulled, so messages sent
     * afterwards are buffered rather than dispatched.
     */
    public void destory() {
        WebView webView = mWebViewHolder.get();
        if (null != webView) {
            if (!MLog.isLogLevelAboveVerbose())
                MLog.verbose("WVJSBridgeClient", "WVJSBridgeClient removeJavascriptInterface. view=" + webView);
            removeJavascriptInterface(webView, "wvJSBridgeObject");
            mWebViewHolder.clear();
        }
        mMessageHandlers.clear();
        mResponseCallbacks.clear();
        if (mStartupMessageQueue != null)
            mStartupMessageQueue.clear();
    }

    @Override
    public void jsHandlerNotFound(String callbackId, String handlerName) {
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("WVJSBridgeClient", "jdoe, jsHandlerNotFound callbackId =  " + callbackId + ", handlerName = " + handlerName);

        if (mResponseCallbacks.containsKey(callbackId)) {
            IJavascriptCallback callback = mResponseCallbacks.get(callbackId);
            callback.onJsHandlerNotFound(callbackId, handlerName);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Like send, but names the page-side handler that should receive the data.
     */
    public void callHandler(String handlerName, Object data,
                            IJavascriptCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * Starts buffering, so outgoing messages stay queued until the next onPageFinished. Pending
     * callbacks are dropped and ids restart at java_CB_1, so replies to earlier ids find no
     * callback and are skipped.
     */
    public void reset() {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.clear();
        }
        mStartupMessageQueue = new ArrayList<JSONObject>();
        mResponseCallbacks.clear();
        uniqueId = 1;
    }

    /**
     * Runs on the WebView's bridge thread, not the main thread. Each separator-delimited piece is
     * parsed on its own, so a malformed piece is logged by the outer catch without stopping the
     * rest.
     */
    public void returnValueFromJavaScript(String msgs) {
        if (TextUtils.isEmpty(msgs))
            return;

        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("WVJSBridgeClient", "jdoe, returnValueFromJavaScript msgs = " + msgs);
        }

        String[] messageJsons = msgs.split("__WVJB_MESSAGE_SEPERATOR__");
        for (String msgJson : messageJsons) {
            try {
                JSONObject msg = new JSONObject(msgJson);
                String responseId = msg.optString("responseId");
                // A responseId marks a reply to a message sent from here: its callback runs once
                // and is then removed, and replies with an unknown id are skipped. If responseData
                // is absent, get throws, the outer catch logs it and the callback stays
                // registered.
                if (!FP.empty(responseId)) {
                    IJavascriptCallback responseCallback = mResponseCallbacks
                            .get(responseId);
                    if (null == responseCallback)
                        continue;
                    Object responseData = msg.get("responseData");
                    responseCallback.callback(responseData);
                    mResponseCallbacks.remove(responseId);
                } else {
                    // Otherwise the message is a request from the page. With a callbackId, the
                    // handler's callback wraps its data in a reply whose responseId is that id and
                    // queues it back; without one, the handler gets a callback that does nothing.
                    IJavascriptCallback responseCallback = null;
                    final String callbackID = msg
                            .optString("callbackId");
                    if (callbackID != null && !callbackID.equals("")) {
                        responseCallback = new IJavascriptCallback() {
                            public void callback(Object data) {
                                try {
                                    JSONObject msg = new JSONObject();
                                    msg.put("responseId", callbackID);
                                    msg.put("responseData", data);
                                    // Goes through queueMessage, so a reply made while buffering
                                    // waits for onPageFinished.
                                    queueMessage(msg);
                                } catch (Throwable e1) {
                                    MLog.error("WVJSBridgeClient", e1);
                                }
                            }

                            public void onJsHandlerNotFound(
                                    String callbackId, String handlerName) {
                                /**
                                 * no use
                                 */
                            }

                        };
                    } else {
                        responseCallback = new IJavascriptCallback() {
                            public void callback(Object data) {
                                /**
                                 * no use
                                 */
                            }

                            public void onJsHandlerNotFound(
                                    String callbackId, String handlerName) {
                                /**
                                 * no use
                                 */
                            }

                        };
                    }

                    String handlerName = msg
                            .optString("handlerName");
                    // Messages with neither a responseId nor a handlerName are dropped.
                    if (null == handlerName || handlerName.equals(""))
                        continue;

                    INativeHandler handler = mMessageHandlers.get(handlerName);
                    if (null != handler) {
                        try {
                            // optString renders nested objects and arrays as JSON text, so the
                            // first character picks the type. For example, {"a":1} becomes a
                            // JSONObject, [1,2] becomes a JSONArray, 5 arrives as the string "5",
                            // and a missing or empty data field becomes null.
                            String dataString = msg
                                    .optString("data");
                            if (dataString.startsWith("{"))
                                handler.call(new JSONObject(dataString),
                                        responseCallback);
                            else if (dataString.startsWith("["))
                                handler.call(new JSONArray(dataString),
                                        responseCallback);
                            else {
                                dataString = dataString.equals("") ? null
                                        : dataString;
                                handler.call(dataString, responseCallback);
                            }
                        } catch (Throwable e) {
                            MLog.error("WVJSBridgeClient", e);
                        }
                    } else {
                        MLog.error("WVJSBridgeClient returnValueFromJavaScript", "no such handler " + handlerName);
                        // The page is told through its brdigeEventHandler handler, with an
                        // ApiUnSupportedEvent naming the missing handler.
                        tryDispatchUnSupportAPIEvent(handlerName);
                    }
                }
            } catch (Throwable e) {
                MLog.error("WVJSBridgeClient", e);
            }
        }
    }

    /**
     * Used by sendData and by reply callbacks; it buffers while the startup queue exists and
     * dispatches at once otherwise.
     */
    public void queueMessage(JSONObject message) {
        if (mStartupMessageQueue != null) {
            mStartupMessageQueue.add(message);
        } else {
            dispathMessage(message);
        }
    }

    /**
     * Does nothing once the WebView has been collected or cleared by destory.
     */
    private void dispathMessage(JSONObject msg) {
        WebView webView = mWebViewHolder.get();
        if (null == webView)
            return;
        if (msg != null) {
            String messageJSON = msg.toString();
            // The JSON goes inside a single-quoted script string, so backslashes are doubled
            // first; doing it later would double the backslashes added for quotes and control
            // characters. Example: {"s":"it's"} becomes {\"s\":\"it\'s\"} before it is wrapped.
            messageJSON = messageJSON.replace("\\", "\\\\");
            messageJSON = messageJSON.replace("\"", "\\\"");
            messageJSON = messageJSON.replace("'", "\\'");
            messageJSON = messageJSON.replace("\n", "\\n");
            messageJSON = messageJSON.replace("\r", "\\r");
            messageJSON = messageJSON.replace("\f", "\\f");

            if (null != messageJSON) {
                if (!MLog.isLogLevelAboveVerbose())
                    MLog.verbose("WVJSBridgeClient", "jdoe, dispathMessage msg = " + messageJSON);
                safetyLoadJs(webView, "javascript:dispatchMsgToJs('" + messageJSON + "')");
            }
        }
    }

    /**
     * Injects the whole bridge script as a javascript: URL after each page finishes.
     */
    private void dispatchJSBridgeReadyEvent(WebView webView) {
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("WVJSBridgeClient", "jdoe dispatchJSBridgeReadyEvent");
        safetyLoadJs(webView, "javascript:" + JSBridgeScript);
    }

    /**
     * Runs the page's _fetchQueue when the page signals pending messages through the wvjbscheme
     * URL.
     */
    private void startFlushMessageQueue(WebView webView) {
        safetyLoadJs(webView, "javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /**
     * Builds an object with data plus an optional callbackId and handlerName. Example: with
     * uniqueId at 3, a call with a callback gets callbackId java_CB_3, the callback is stored
     * under that key and uniqueId becomes 4. Null data leaves the data key out, since
     * JSONObject.put removes a key given null.
     */
    private void sendData(Object data, IJavascriptCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            message.put("data", data);

            if (null != responseCallback) {
                String callbackId = "java_CB_" + uniqueId++;
                message.put("callbackId", callbackId);
                mResponseCallbacks.put(callbackId, responseCallback);
            }

            if (handlerName != null)
                message.put("handlerName", handlerName);

            queueMessage(message);
        } catch (Throwable e) {
            MLog.error("WVJSBridgeClient", e);
        }
    }

    /**
     * Always returns true, so the WebView never follows a link by itself; ordinary URLs are loaded
     * again through safetyLoadUrl instead.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, String urlString) {
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("WVJSBridgeClient", "asmith load web url = " + urlString);
        Uri url = Uri.parse(urlString);

        // URLs with this prefix go to whatever app handles ACTION_VIEW; if none can, the failure
        // is only logged.
        if (urlString.startsWith("weixin://wap/pay?appid")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlString));
            try {
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                if (!MLog.isLogLevelAboveVerbose())
                    MLog.verbose("WVJSBridgeClient", "start weixin error " + e.toString());
            }
        } else if (urlString.startsWith("intent://platformapi/startapp?")) { // 处理支付宝支付
            try {
                Intent intent = null;
                try {
                    // The intent: URI is parsed, then made browsable with its component and
                    // selector cleared, so the string cannot name an explicit target. setSelector
                    // exists only from API 15.
                    intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                } catch (URISyntaxException e) {
                    MLog.error("WVJSBridgeClient", e.getMessage());
                }
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                MLog.error("WVJSBridgeClient", e.getMessage());
            }
        } else {
            // mp4 links are handed to playWebViewVideo
            String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);
            // The extension is read from the URL path and compared ignoring case, so .../clip.MP4
            // matches. The context must be an Activity for the cast to succeed.
            if ("mp4".equalsIgnoreCase(extension)) {
                if (!MLog.isLogLevelAboveVerbose())
                    MLog.verbose("WVJSBridgeClient", "mp4 url " + urlString);
                    Activity activity = (Activity) webView.getContext();
                    playWebViewVideo(activity, urlString);

            } else {
                // Bridge signalling URLs are consumed: only the queue-message host triggers a
                // fetch, and other wvjbscheme hosts do nothing.
                if (url.getScheme().equalsIgnoreCase("wvjbscheme")) {
                    if (url.getHost().equalsIgnoreCase("__WVJB_QUEUE_MESSAGE__")) {
                        startFlushMessageQueue(webView);
                    }
                } else {
                    safetyLoadUrl(webView, urlString);
                }
            }
        }
        return true;
    }


    /**
     * Posts the load to the main thread, where WebView calls must run; this also covers callers on
     * the bridge thread. A null view or URL is ignored.
     */
    private void safetyLoadUrl(final WebView webView, final String url) {
        if (webView == null || url == null)
            return;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                    MLog.error("WVJSBridgeClient", e);
                }
            }
        });
    }

    /**
     * Up to API 18, scripts run through loadUrl as a javascript: URL. From API 19,
     * evaluateJavascript is used, falling back to loadUrl if it throws; the javascript: prefix is
     * passed in both paths.
     */
    private void safetyLoadJs(final WebView webView, final String js) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            safetyLoadUrl(webView, js);
            return;
        }
        if (webView == null || FP.empty(js))
            return;

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        try {
                            webView.evaluateJavascript(js, null);
                        } catch (Exception e) {
                            MLog.error("WVJSBridgeClient", e);
                            MLog.info("WVJSBridgeClient", "switch to call loadUrl");
                            webView.loadUrl(js);
                        }
                    }
                } catch (Exception e) {
                    MLog.error("WVJSBridgeClient", e);
                }
            }
        });
    }

    /**
     * Reports an unknown page-side call back to the page as an event message; it goes through
     * queueMessage, so it is buffered while the startup queue exists.
     */
    private void tryDispatchUnSupportAPIEvent(String apiStr) {
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("type", "ApiUnSupportedEvent");
            eventData.put("apiUri", apiStr);
            callHandler("brdigeEventHandler", eventData);
        } catch (Exception e) {
            MLog.error("WVJSBridgeClient", e);
        }
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("WVJSBridgeClient", "onLoadResource url = " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        MLog.error("WVJSBridgeClient", "onReceivedError errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
        view.clearView();

        String localUrl = "file:///android_asset/load_page_fail.html";
        safetyLoadUrl(view, localUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String errorMsg = "";
        String url = "";
        if (null != error) {
            errorMsg = error.toString();
            url = error.getUrl();
        }

        MLog.info("WVJSBridgeClient", "url=%s,onReceivedSslError=%s,%s", url, errorMsg, ignoreSslError);
        if (ignoreSslError) {
            handler.proceed();
            return;
        }
        Activity activity = GlobalActivityManager.INSTANCE.getCurrentActivity();
        if (mWebViewHolder != null && mWebViewHolder.get() != null && activity != null) {
            DialogLinkManager dialogLinkManager = new DialogLinkManager(activity);
            OkCancelDialog dialog = new OkCancelDialog("当前网站证书非法或包含错误，是否信任并继续访问", "继续访问", "取消", false, new OkCancelDialogListener() {
                @Override
                public void onCancel() {
                    ignoreSslError = false;
                    MLog.info("WVJSBridgeClient", "onReceivedSslError onCancel");
                    handler.cancel();
                }

                @Override
                public void onOk() {
                    MLog.info("WVJSBridgeClient", "onReceivedSslError onOk");
                    handler.proceed();
                }
            });
            dialogLinkManager.showDialog(dialog);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only http and https starts clear mInsertJS; other schemes, such as the file: asset error
        // page, leave it as it is.
        if ((!FP.empty(url)) && (url.startsWith("http://") || url.startsWith("https://")))
            mInsertJS = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String urlString) {
        // Order matters: the bridge script is posted before any buffered message, and then the
        // queue is nulled so later messages dispatch at once. This runs on every finished page,
        // including the error page.
        super.onPageFinished(webView, urlString);
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose("WVJSBridgeClient", "web onPageFinished url = " + urlString);
        if (!mCurrentURLString.equalsIgnoreCase(urlString)) {
            mCurrentURLString = urlString;
        }

        dispatchJSBridgeReadyEvent(webView);
        if (mStartupMessageQueue != null) {
            boolean empty = (mStartupMessageQueue == null || mStartupMessageQueue
                    .isEmpty());
            if (!empty) {
                for (JSONObject msg : mStartupMessageQueue) {
                    dispathMessage(msg);
                }
                mStartupMessageQueue.clear();
            }
        }
        mStartupMessageQueue = null;
    }

    // mp4 playback is not implemented; the link is swallowed
    private void playWebViewVideo(final Activity act, final String url) {
    }

    /**
     * Logs console output and forwards titles, file-chooser requests and full-screen views to the
     * AppearanceCallback set through setAppearanceCallack.
     */
    public static class BridgeWebChromeClient extends WebChromeClient {

        /**
         * One UploadMessage is shared by all chooser requests; each request stores its
         * ValueCallback in it before the chooser intent is built.
         */
        UploadMessage uploadMessage = new UploadMessage();

        @Override
        public void onConsoleMessage(String message, int lineNumber,
                                     String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("WVJSBridgeClient", "javascript console:" + consoleMessage.message() + ",lineNumber=" + consoleMessage.lineNumber() + ",messageLevel=" + consoleMessage.messageLevel());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!MLog.isLogLevelAboveVerbose())
                MLog.verbose("WVJSBridgeClient", "jdoe, title = " + title + ", mAppearanceCallack = " + mAppearanceCallack);

            super.onReceivedTitle(view, title);
            if (mAppearanceCallack != null)
                mAppearanceCallack.onReceivedTitle(view, title);
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer filePathCallback itself. The
            // callback is stored, an intent is built from the page's accept types, and both go to
            // doOpenFileChooser. The AppearanceCallback must be set before this runs, since it is
            // not checked for null here.
            uploadMessage.setUploadMessageAboveL(filePathCallback);
            mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(fileChooserParams.getAcceptTypes()), uploadMessage);
            return true;
        }

        // Legacy file chooser callbacks, not part of the public WebChromeClient API
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage.setUploadMessage(uploadMsg);
            mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity("image/*"), uploadMessage);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage.setUploadMessage(uploadMsg);
            mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(acceptType), uploadMessage);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage.setUploadMessage(uploadMsg);
            mAppearanceCallack.doOpenFileChooser(uploadMessage.openImageChooserActivity(acceptType), uploadMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (!MLog.isLogLevelAboveVerbose())
                MLog.verbose("WVJSBridgeClient", "jdoe, onShowCustomView1 view = " + view);
            if (mAppearanceCallack != null)
                mAppearanceCallack.onShowCustomView(view, callback);
        }

        @TargetApi(14)
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Forwards only on API 14 and above, and unlike the two-argument form it calls the
            // AppearanceCallback without a null check.
            if (Build.VERSION.SDK_INT >= 14) {
                super.onShowCustomView(view, requestedOrientation, callback);
                mAppearanceCallack.onShowCustomView(view, callback);
                if (!MLog.isLogLevelAboveVerbose())
                    MLog.verbose("WVJSBridgeClient", "jdoe, onShowCustomView2 view = " + view);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (!MLog.isLogLevelAboveVerbose())
                MLog.verbose("WVJSBridgeClient", "jdoe, onHideCustomView");
            if (mAppearanceCallack != null)
                mAppearanceCallack.onHideCustomView();
        }

        /**
         * Receiver for page appearance events; title, two-argument custom-view and hide events are
         * skipped while it is null.
         */
        private AppearanceCallback mAppearanceCallack;

        public void setAppearanceCallack(AppearanceCallback callback) {
            this.mAppearanceCallack = callback;
        }

        /**
         * Implemented by the hosting screen: doOpenFileChooser receives the chooser intent and the
         * UploadMessage that holds the pending callback.
         */
        public interface AppearanceCallback {
            void onReceivedTitle(WebView view, String title);
            void doOpenFileChooser(Intent intent,UploadMessage message);
            void onShowCustomView(View view, CustomViewCallback callback);

            void onHideCustomView();
        }

        // WebChromeClient END
    }

    /**
     * Besides onPageStarted, this is the only writer of mInsertJS, and getInserJs is its only
     * reader in this class.
     */
    public void setInsertJs(boolean insertJs) {
        mInsertJS = insertJs;
    }

    public boolean getInserJs() {
        return mInsertJS;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void removeJavascriptInterface(WebView webView, String string) {
        // removeJavascriptInterface exists from API 11; below that the call is skipped and the
        // interface stays attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.removeJavascriptInterface(string);
    }
}
