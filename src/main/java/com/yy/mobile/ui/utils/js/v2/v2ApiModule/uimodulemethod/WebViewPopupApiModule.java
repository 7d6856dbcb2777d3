/*
 * Builds a fragment Bundle from the page's JSON, filling any missing keys with defaults. It then
 * shows a new popup component on the page's FragmentActivity from the UI thread, and answers
 * through the callback and the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.JsSupporttedPopupComponent;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.showWebPopupWindow": opens {"url", "title"} in a web popup over the page's screen, with
 * the popup's own keys (usepagetitle, webviewFeature, disableRefresh, is_back_url_history) passed through.
 * No url or no screen to show it on: code -1.
 */
public class WebViewPopupApiModule {
    @JsMethod(module = "ui", methodName = "showWebPopupWindow", description = "打开web弹窗")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CROSS_PROCESS_CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            // The bundle is final because the runnable below captures it.
            final Bundle bundle = new Bundle();
            // The page's url and title go into the bundle as yyweburl and yywebtitle. Missing keys
            // become "".
            bundle.putString("yyweburl", json.optString("url"));
            bundle.putString("yywebtitle", json.optString("title"));
            // Defaults when absent are usepagetitle true, webviewFeature 1, disableRefresh false
            // and is_back_url_history true. For example, {"url":"a.html"} gives yyweburl "a.html",
            // yywebtitle "" and those four defaults.
            bundle.putBoolean("usepagetitle", json.optBoolean("usepagetitle", true));
            bundle.putInt("webviewFeature", json.optInt("webviewFeature", 1));
            bundle.putBoolean("disableRefresh", json.optBoolean("disableRefresh", false));
            bundle.putBoolean("is_back_url_history", json.optBoolean("is_back_url_history", true));
            // The url is checked in the bundle, not the JSON. An absent url is "" there, so both
            // an absent and an empty url fail with code -1, as does a non-FragmentActivity
            // context.
            if (!(context instanceof FragmentActivity) || bundle.getString("yyweburl").isEmpty()) {
                resultData.code = -1;
            } else {
                final FragmentActivity activity = (FragmentActivity) context;
                // The fragment transaction is posted to the UI thread. Code 0 is returned before
                // the popup appears, so it does not mean the popup was shown.
                JsMethodUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new JsSupporttedPopupComponent().show(activity.getSupportFragmentManager(), bundle);
                    }
                });
            }
        } catch (Exception e) {
            MLog.error("WebViewPopupApiModule", "stop invoke showWebPopupWindow, " + e);
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
