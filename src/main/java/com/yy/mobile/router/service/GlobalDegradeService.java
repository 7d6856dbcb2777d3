/*
 * Fallback for routes the router cannot resolve. Registered degrade interceptors are asked first,
 * in insertion order, and the first one returning true ends the search. Otherwise the route's URI
 * gets every non-null extra appended as a query parameter. It is then dispatched by scheme to the
 * in-app navigation handler or a JS-capable web view. The return value tells the router whether
 * the jump was handled.
 */
package com.yy.mobile.router.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.DegradeService;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.NavRestHandler;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/arouter/service/degrade")
public class GlobalDegradeService implements DegradeService {

    /**
     * Static, so interceptors added through addDegradeInterceptor apply to every instance for the
     * life of the process.
     */
    private static List<DegradeInterceptor> interceptors = new ArrayList<>();

    @Override
    public boolean onLost(Context context, Postcard postcard) {

        MLog.info("GlobalDegradeService", "this uri jump is too cheap!!!");

        for (DegradeInterceptor interceptor: interceptors) {
            if (interceptor.intercept(context, postcard)) {
                MLog.info("GlobalDegradeService", "this url is intercepted by " + interceptor);
                return true;
            }
        }

        Uri uri = postcard.getUri();
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("GlobalDegradeService", "shobal  gotouri=" + uri);
        }
        // A postcard built from a path rather than a URI has nothing to rebuild, so it is reported
        // unhandled.
        if (null == uri) {
            return false;
        }

        Uri.Builder reBuilder = uri.buildUpon();
        Bundle bundle = postcard.getExtras();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if(null != value){
                reBuilder.appendQueryParameter(key, value.toString());
            }
        }
        uri = reBuilder.build();
        try {
            String schema = uri.getScheme();
            if (schema == null || schema.isEmpty()) {
                return false;
            }
            // The context is cast to Activity in both handled branches, so a non-Activity context
            // fails with ClassCastException rather than returning false.
            switch (schema){
                case "yymobile":
                case "yymelon":
                    NavRestHandler.getInstance().handleNavgationString((Activity) context, uri.toString(), true);
                    return true;
                case "http":
                case "https":
                    NavigationUtils.toJSSupportedWebView((Activity) context, uri.toString());
                    return true;
                default:
                    MLog.error("GlobalDegradeService", "error uri!!!");
                    return false;
            }
        } catch (RestAPINotSupportException e) {
            return false;
        }
    }

    @Override
    public void init(Context context) { }

    public static void addDegradeInterceptor(DegradeInterceptor degradeInterceptor) {
        interceptors.add(degradeInterceptor);
    }
}
