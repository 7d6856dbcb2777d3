/*
 * Event proxy that, once bound, subscribes to sign-in history responses on the default RxBus and
 * forwards each one to the bound SignDetailsActivity's onSignHistoryResp.
 */
package com.yy.mobile.ui.channel;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;

/**
 * Forwards check-in history answers from the bus to one SignDetailsActivity while bound.
 */
public class SignDetailsActivity$$EventBinder extends EventProxy<SignDetailsActivity> {

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while invoke is false, and events of other types are ignored.
        if (invoke.get()) {
            if (event instanceof ISignInClient_onSignHistoryResp_EventArgs) {
                target.onSignHistoryResp((ISignInClient_onSignHistoryResp_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(SignDetailsActivity target) {
        // compareAndSet lets only the first bind while unbound set the target and subscribe, so
        // repeated binds add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ISignInClient_onSignHistoryResp_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
