/*
 * Connects the event bus to an ABTestConfigInitializer. bindEvent subscribes once to login-success
 * events, and projectEventConsume passes each such event to the bound target while the invoke flag
 * is set.
 */
package com.yy.mobile.abtest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;

/**
 * Forwards login successes from the bus to the ABTestConfigInitializer while bound.
 */
public class ABTestConfigInitializer$$EventBinder extends EventProxy<ABTestConfigInitializer> {

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event instanceof IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(ABTestConfigInitializer target) {
        // Only the first bind flips the flag. Later calls keep the first target and add no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            // The target is set before subscribing, so a delivered event never finds it unset.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
