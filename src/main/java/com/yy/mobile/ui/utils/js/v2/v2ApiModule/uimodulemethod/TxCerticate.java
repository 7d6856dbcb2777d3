/*
 * Starts identity verification. Login is checked first: signed-out users get code -1 and, if the
 * page's UI delegate exists, a login dialog request carrying the page's JSON. Signed-in users on
 * an Activity with a url are sent to that url with their uid and a one-time ticket appended. Every
 * path answers through the callback and the return value.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * JS bridge method "ui.txCerticate": identity verification. Signed in, opens the verification page {"url"} with
 * the user's uid and a one-time ticket, as the parents-mode verification does; signed out, asks the page's screen
 * for the login dialog and answers code -1.
 */
public class TxCerticate {
    @JsMethod(module = "ui", methodName = "txCerticate", description = "实名认证")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam uiJsParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            String url = json.optString("url");
            // The login check comes before the url check, so a signed-out user gets "not logined"
            // even when the url is empty or the context is not an Activity.
            if (!LoginUtil.isLogined()) {
                resultData.code = -1;
                resultData.msg = "not logined";
                // Without a parameter object or delegate, the request still fails with -1, but no
                // login dialog is shown.
                if (uiJsParam != null && uiJsParam.getMUiDelegate() != null) {
                    uiJsParam.getMUiDelegate().delegateLoginDialog(json);
                }
            } else if (context instanceof Activity && !url.isEmpty()) {
                // The builder keeps the url's existing query and appends yyuid and ticket,
                // encoding their values. For example, "verify?a=1" with uid 42 becomes
                // "verify?a=1&yyuid=42&ticket=…".
                NavigationUtils.toJSSupportedWebView((Activity) context, Uri.parse(url).buildUpon()
                        .appendQueryParameter("yyuid", String.valueOf(LoginUtil.getUid()))
                        .appendQueryParameter("ticket", LoginProtocol.Factory.get().getOTP("yymand"))
                        .build().toString());
            } else {
                // The user is signed in, but there is no Activity or no url. The result is code -1
                // with no message and no dialog.
                resultData.code = -1;
            }
        } catch (Exception e) {
            MLog.error("TxCerticate", "stop invoke txCerticate, " + e);
            resultData.code = -1;
        }
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
