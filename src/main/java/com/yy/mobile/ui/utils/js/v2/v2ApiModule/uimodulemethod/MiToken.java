/*
 * Fetches the union login access token asynchronously and passes it to the page's callback. The
 * token request runs on an I/O thread and the answer is delivered on the main thread. invoke
 * returns an empty JSON string right away, so the token reaches the page only through the
 * callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.accesstoken.OauthToken;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MiToken {

    @JsMethod(
            module = "ui",
            methodName = "mitoken",
            description = "获取联运方的登录token"
    )
    @SuppressLint("CheckResult")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        // The subscription is not kept, so the request cannot be cancelled from here.
        LoginUtil.getUnionToken()
                .map(new Function<OauthToken, String>() {
                    @Override
                    public String apply(OauthToken oauthToken) throws Exception {
                        // In RxJava 2 a null token returned here makes map fail; the failure goes
                        // to the error consumer and the callback is not called.
                        return oauthToken.getAccessToken();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String token) throws Exception {
                        MLog.info("MiToken", "token empty = " + StringUtils.isEmpty(token));

                        // An empty token gets no callback at all, so the page is left without an
                        // answer.
                        if (!StringUtils.isEmpty(token)) {
                            if (callback != null) {
                                // The token is JSON-encoded and then wrapped in single quotes
                                // before it reaches the page.
                                callback.invokeCallback("'" + JsonParser.toJson(token) + "'");
                            }
                        }
                    }
                }, RxUtils.errorConsumer("MiToken"));
        // The return value is fixed and never carries the token.
        return JsonParser.toJson("");
    }
}
