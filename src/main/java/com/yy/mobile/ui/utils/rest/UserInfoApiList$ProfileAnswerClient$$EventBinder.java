/*
 * Binds a ProfileAnswerClient to RxBus once, then passes each onRequestProfile event to it while
 * the inherited invoke flag is set.
 */
package com.yy.mobile.ui.utils.rest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

/**
 * Forwards profile answers from the bus to the waiting UserInfoPage request while bound.
 */
public class UserInfoApiList$ProfileAnswerClient$$EventBinder extends EventProxy<UserInfoApiList.ProfileAnswerClient> {

    @Override
    public void projectEventConsume(Object event) {
        // The inherited invoke flag is true only after bindEvent. Events arriving before binding
        // are dropped.
        if (invoke.get()) {
            if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(UserInfoApiList.ProfileAnswerClient target) {
        // compareAndSet makes binding happen only once. Later calls keep the first target and add
        // no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
