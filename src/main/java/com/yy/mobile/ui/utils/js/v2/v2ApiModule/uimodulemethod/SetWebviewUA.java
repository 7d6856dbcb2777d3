/*
 * Appends a suffix from the page's JSON to the user agent of the call's web view on the UI thread,
 * and provides the webView lookup that SetWebViewSettings also uses. The reply is built before the
 * change runs; the same JSON is returned and, single-quoted, sent to the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.webkit.WebView;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.setWebviewUA": appends {"ua"} to the page's user agent, as a selfDefUA in the
 * page's URL does.
 */
public class SetWebviewUA {
    @JsMethod(module = "ui", methodName = "setWebviewUA", description = "设置webview的UA")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // optString gives an empty string when ua is missing, so a missing ua and an empty one
            // both reply code -1.
            final String ua = new JSONObject(param).optString("ua");
            final WebView webView = webView(uiJsParam);
            if (webView == null || ua.isEmpty()) {
                resultData.code = -1;
            } else {
                JsMethodUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The suffix is joined with no separator, and each call appends again: a
                        // base "UA" after two calls with " A" becomes "UA A A".
                        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ua);
                    }
                });
            }
        } catch (Exception e) {
            MLog.error("SetWebviewUA", e);
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }

    /** The page's web view, from the web view holder of the call. */
    static WebView webView(UiJsParam uiJsParam) {
        // Each link may be absent: a null param, a null holder or a null held object gives null,
        // as does a held object that is not an IWebviewCommonMethod.
        Object holder = uiJsParam == null || uiJsParam.getMWebviewCommonMethodHolder() == null
                ? null : uiJsParam.getMWebviewCommonMethodHolder().get();
        return holder instanceof IWebviewCommonMethod ? ((IWebviewCommonMethod) holder).getWebView() : null;
    }
}
