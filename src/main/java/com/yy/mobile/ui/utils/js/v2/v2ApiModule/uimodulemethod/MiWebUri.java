/*
 * Opens a page-supplied URL through an ACTION_VIEW intent. The current channel ids, the union
 * access token and the user id are added first, but only when the URL's host matches the backend
 * base host and the user is in a channel. The token is fetched on an I/O thread, and the URL is
 * built and launched on the main thread. invoke therefore returns an empty JSON string before
 * anything opens, and the callback is never used.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.UriProvider;
import com.yymobile.core.channel.ChannelState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MiWebUri {

    @JsMethod(
            module = "ui",
            methodName = "MiWebUri",
            description = "小米渠道独有，为浏览器的url补上频道号和登录token的参数，然后跳转"
    )
    @SuppressLint("CheckResult")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String params,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        // Without a context, nothing is fetched or opened.
        if (context != null) {
            LoginUtil.getUnionToken()
                    .map(new Function<OauthToken, String>() {
                        @Override
                        public String apply(OauthToken oauthToken) throws Exception {
                            return oauthToken.getAccessToken();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String token) throws Exception {
                            MLog.info("MiToken", "token empty = " + StringUtils.isEmpty(token));
                            StringBuilder stringBuilder = new StringBuilder();
                            // The raw JSON_PARAM string is used as the URL itself.
                            stringBuilder.append(params);
                            // the token and uid go only to the backend's own host, not to any address a page names
                            if (!StringUtils.isEmpty(token) && Uri.parse(UriProvider.getBase()).getHost().equalsIgnoreCase(Uri.parse(stringBuilder.toString()).getHost())) {
                                // Outside a channel, the URL is opened unchanged even when the
                                // token is valid and the host matches.
                                if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                                    // Values are joined with "&" without URL encoding, so the URL
                                    // must already hold a query. For example, base?a=1 with topSid
                                    // 100 and subSid 200 becomes
                                    // base?a=1&sid=100&ssid=200&token=<token>&uuid=<uid>.
                                    stringBuilder.append("&sid=").append(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid);
                                    stringBuilder.append("&ssid=").append(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid);
                                    stringBuilder.append("&token=").append(token);
                                    stringBuilder.append("&uuid=").append(LoginUtil.getUid());
                                }
                            }
                            // The activity starts whether or not parameters were added; an
                            // exception thrown here goes to the error consumer.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                            context.startActivity(intent);
                        }
                    }, RxUtils.errorConsumer("MiWebUri"));


        }
        return JsonParser.toJson("");
    }
}
