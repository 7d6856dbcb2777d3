/*
 * Parses a feature mask from the page's JSON, finds the call's web view through
 * SetWebviewUA.webView, and applies the mask on the UI thread. The reply is built before those
 * settings run, so a success reply means the work was queued, not done.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.setWebViewSettings": applies {"webviewFeature"} bits to the page's web view, with the
 * meanings PureWebview gives them: 1 JavaScript, 8 clear cache, 16 cache (else no cache), 32 clear form data,
 * 64 clear history.
 */
public class SetWebViewSettings {
    @JsMethod(module = "ui", methodName = "setWebViewSettings", description = "设置webview的属性")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // getInt throws when webviewFeature is missing or not a number, which lands in the
            // catch and gives code -1.
            final int feature = new JSONObject(param).getInt("webviewFeature");
            final WebView webView = SetWebviewUA.webView(uiJsParam);
            if (webView == null) {
                resultData.code = -1;
            } else {
                // WebView calls must run on the UI thread, so the changes are posted there and
                // happen after this method has replied.
                JsMethodUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // JavaScript and cache mode are set on every call, even when their bits
                        // are clear: feature 8 alone disables JavaScript, clears the cache and
                        // selects LOAD_NO_CACHE. Bits other than 1, 8, 16, 32 and 64 are not read.
                        webView.getSettings().setJavaScriptEnabled((feature & 1) != 0);
                        if ((feature & 8) != 0) {
                            webView.clearCache(true);
                        }
                        webView.getSettings().setCacheMode((feature & 16) != 0 ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
                        if ((feature & 32) != 0) {
                            webView.clearFormData();
                        }
                        if ((feature & 64) != 0) {
                            webView.clearHistory();
                        }
                    }
                });
            }
        } catch (Exception e) {
            MLog.error("SetWebViewSettings", e);
            resultData.code = -1;
        }
        // The callback gets the same JSON as the return value, wrapped in single quotes as a
        // JavaScript string literal.
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
