/*
 * Router interceptor at priority 1 that marks launches arriving from another app in the launch
 * statistics, then always lets the route proceed.
 */
package com.yy.mobile.router.interceptor;

import android.content.Context;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.Interceptor;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.lanch.LanchStatistic;

@Interceptor(priority = 1,name = "launch")
public class LaunchInterceptor implements IInterceptor{
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        MLog.debug("LaunchInterceptor","[process] postcard = " + postcard);
        // Bundle.getBoolean yields false for a missing key, so only an explicit true flag changes
        // the launch source type. Extras are read without a null check here.
        if(postcard.getExtras().getBoolean("isFromOtherApp")){
            LanchStatistic.setFromType(3,0);
        }
        // Continuing on every path means this interceptor never blocks or delays a route.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
