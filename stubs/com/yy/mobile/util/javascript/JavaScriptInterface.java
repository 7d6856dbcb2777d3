// Replacement for the maker's JS bridge framework: the object a web page sees as AndroidJSInterfaceV2. A page calls
// invoke(module, method, params, callback); the named module answers at once with a string, and later answers reach
// the page as the script "callback(answer);" run in the web view.
package com.yy.mobile.util.javascript;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JavaScriptInterface {
    private static final String TAG = "JavaScriptInterface";

    /** The page's web view; dropped by release(). */
    private volatile WebView webView;
    private final Map<String, IApiModule> modules = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(WebView webView) {
        this.webView = webView;
    }

    /** A later module of the same name takes the place of the earlier one. */
    public void addApiModule(IApiModule module) {
        if (module != null) {
            modules.put(module.moduleName(), module);
        }
    }

    /**
     * The page's call. An unknown module answers {"code":-1,"msg":...}; a module's own failure is logged and answered
     * the same way, so the page never sees an exception.
     */
    @JavascriptInterface
    public String invoke(String module, String method, String params, String callback) {
        MLog.info(TAG, "invoke %s.%s(%s) callback=%s", module, method, params, callback);
        IApiModule target = module == null ? null : modules.get(module);
        if (target == null) {
            return failure("module not found: " + module);
        }
        try {
            return target.invoke(method, params, TextUtils.isEmpty(callback) ? null : new PageCallback(callback));
        } catch (Throwable t) {
            MLog.error(TAG, module + "." + method + " failed", t);
            return failure(String.valueOf(t));
        }
    }

    private static String failure(String msg) {
        ResultData data = new ResultData(-1);
        data.msg = msg;
        return JsonParser.toJson(data);
    }

    /** Each module's release(); the modules and the web view are dropped, so later answers go nowhere. */
    public void release() {
        for (IApiModule module : modules.values()) {
            try {
                module.release();
            } catch (Throwable t) {
                MLog.error(TAG, "release " + module.moduleName(), t);
            }
        }
        modules.clear();
        webView = null;
    }

    /** Runs "name(result);" in the page on the main thread; result is JS source. */
    private final class PageCallback implements IApiModule.IJSCallback {
        private final String name;

        PageCallback(String name) {
            this.name = name;
        }

        @Override
        public void invokeCallback(String result) {
            final String script = name + "(" + result + ");";
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    WebView view = webView;
                    if (view == null) {
                        MLog.warn(TAG, "page gone, dropped %s", script);
                        return;
                    }
                    MLog.info(TAG, "callback %s", script);
                    view.evaluateJavascript(script, null);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                mainHandler.post(run);
            }
        }
    }
}
