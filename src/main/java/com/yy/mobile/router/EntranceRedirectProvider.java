/*
 * Turns an incoming entrance URI into a server-decided destination. run forwards the URI's query
 * string to the redirect endpoint with the common request parameters, and the request completes
 * asynchronously. A successful reply is parsed as a RedirectResponse, and a non-empty cmd is
 * routed as a new URI from an Activity. Every successful reply is also reported as a statistics
 * event. Failures are only logged.
 */
package com.yy.mobile.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.router.info.RedirectResponse;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreManager;
import com.yymobile.core.UriProvider;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.utils.CommonParamUtil;

@Route(path = "/Entrance/Redirect")
public class EntranceRedirectProvider implements BusinessService {

    public static String TAG = "EntranceRedirectProvider";

    @Override
    public void init(Context context) {

    }

    @Override
    public void run(final Uri uri,@Nullable final Context context,Bundle bundle) {
        RequestParam params = CommonParamUtil.fillCommonParam();
        // The raw encoded query is copied as is. For example, a query "a=1&b=2" gives
        // REDIRECT_ROUTE_URL + "?a=1&b=2", while a URI with no query still ends in a bare "?".
        String url = UriProvider.REDIRECT_ROUTE_URL + "?"+ (uri.getEncodedQuery() == null ? "" : uri.getEncodedQuery());
        MLog.info(TAG, "url = " + url);

        // Both listeners run later, after run has returned, so nothing below depends on the caller
        // still being active.
        RequestManager.instance().submitStringQueryRequest(url,
                params,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        // getCmd returns null when the reply has no data object, which the
                        // emptiness check below treats like an empty cmd.
                        RedirectResponse res = gson.fromJson(response, RedirectResponse.class);
                        String cmd = res.getCmd();
                        if (!FP.empty(cmd)) {
                            Activity activity;
                            // If neither the passed context nor the current activity is available,
                            // the redirect is silently dropped.
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                            } else {
                                activity = GlobalActivityManager.INSTANCE.getCurrentActivity();
                            }

                            if (activity != null) {
                                Uri redirectUri = Uri.parse(cmd);

                                // The cmd string is used directly as a router URI, so the server
                                // decides both the target and its parameters.
                                ARouter.getInstance().build(redirectUri)
                                        .navigation(activity);
                            }
                        }

                        MLog.info(TAG, "res.getCmd():" + res.getCmd());

                        // This runs whether or not navigation happened, with the reply code as
                        // key1, so failed and empty redirects are counted too.
                        Property property = new Property();
                        property.putString("key1",String.valueOf(res.getCode()));
                        CoreManager.getCore(IHiidoStatisticCore.class)
                                .sendEventStatistic("51201","0009",property);
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        // No fallback navigation or statistic happens on error; the user simply
                        // stays where they are.
                        MLog.error(TAG, "[RedirectRouteFromNet].[Failure].[Error]" + error);
                    }
                });


    }
}
