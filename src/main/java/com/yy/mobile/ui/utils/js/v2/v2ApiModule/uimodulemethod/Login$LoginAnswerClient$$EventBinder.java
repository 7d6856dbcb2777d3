/*
 * Routes three login outcomes from RxBus to the stored LoginAnswerClient: success to
 * onLoginSucceed, failure to onLoginFail, cancel to onLoginCancel. bindEvent subscribes one shared
 * consumer to all three types, and projectEventConsume picks the handler by event type.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

/**
 * Forwards login results from the bus (on the main thread) to one Login.LoginAnswerClient while bound.
 */
public class Login$LoginAnswerClient$$EventBinder extends EventProxy<Login.LoginAnswerClient> {

    @Override
    public void projectEventConsume(Object event) {
        // The invoke flag is read again before each dispatch, so an event is forwarded only if the
        // binder is still active at that check.
        if (invoke.get() && event instanceof IAuthClient_onLoginSucceed_EventArgs) {
            target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
        }
        if (invoke.get() && event instanceof IAuthClient_onLoginFail_EventArgs) {
            target.onLoginFail((IAuthClient_onLoginFail_EventArgs) event);
        }
        if (invoke.get() && event instanceof IAuthClient_onLoginCancel_EventArgs) {
            target.onLoginCancel((IAuthClient_onLoginCancel_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(Login.LoginAnswerClient target) {
        // Only the first bind stores the target and adds the three subscriptions; a repeat bind
        // adds none.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // These registrations pass false as the second argument where the other binders here
            // pass true.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }

}
