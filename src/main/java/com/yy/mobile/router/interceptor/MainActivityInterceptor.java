/*
 * Router interceptor at priority 3 that can stop push-triggered jumps to the home page. The stop
 * happens when the main activity is not the most recent screen. For a raw URI starting with the
 * home prefix whose routerType extra is "push", it asks YYStore for the main activity and decides
 * in the subscription callbacks. Every other route continues immediately. Each path signals the
 * callback once, either synchronously or from the asynchronous result.
 */
package com.yy.mobile.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.Interceptor;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.homeapi.GetMainActivityAction;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@Interceptor(priority = 3)
public class MainActivityInterceptor implements IInterceptor {

    private Context context;

    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        MLog.debug("MainActivityInterceptor","[process] postcard = " + postcard);
        // Without extras there is no raw URI to inspect, so the route goes straight to the final
        // continue.
        if(postcard.getExtras()!= null){
        final Bundle bundle = postcard.getExtras();
        final String uri = bundle.getString(ARouter.RAW_URI);
        // All three conditions must hold: a home-prefix URI alone, or a routerType other than
        // "push", falls through to the normal continue.
        if(!FP.empty(uri) && uri.startsWith("yymobile://YY5LiveIndex/Home")
                && postcard.getExtras().containsKey("routerType") && "push".equals(postcard.getExtras().getString("routerType"))){
            // firstElement yields a Maybe, which ends in exactly one of the three consumers below:
            // a value, an error, or completion with no value.
            YYStore.INSTANCE.dispatch(new GetMainActivityAction()).firstElement()
                    .subscribe(new Consumer<FragmentActivity>() {
                        @Override
                        public void accept(FragmentActivity mainActivity) throws Exception {
                            Class lastActivity = GlobalActivityManager.INSTANCE.getLastActivityClass();
                            // Interrupts only when both classes are known and differ. If the main
                            // activity is on top, or either side is unknown, the push route
                            // continues.
                            if(lastActivity != null && mainActivity!=null && lastActivity != mainActivity.getClass()){
                                MLog.info("MainActivityInterceptor", "MainActivityInterceptor onInterrupt:" +uri);
                                callback.onInterrupt(new Exception("Bussiness Interrupt"));
                            } else {
                                callback.onContinue(postcard);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed look-up lets the route go on.
                            MLog.error("MainActivityInterceptor", throwable);
                            callback.onContinue(postcard);
                        }
                    }, new Action() {
                        // Completing with no activity emitted is treated as permission to
                        // continue.
                        @Override
                        public void run() throws Exception {
                            callback.onContinue(postcard);
                        }
                    });
            // Returning here keeps the trailing continue from also firing, which would signal the
            // callback twice for one route.
            return;

        }else if(!FP.empty(uri) && uri.startsWith("yymobile://Entrance/MainActivity")){
                Uri temp = Uri.parse(uri);
                temp.getQueryParameter("tag_child_fragment");
            }
        }

        // Reached for routes without extras, without a matching URI, or without push routing.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        MLog.info("MainActivityInterceptor", "MainActivityInterceptor init");
    }

}
