/*
 * bindEvent has to run first: it sets target and keeps both bus subscriptions in
 * mSniperDisposableList. After that, projectEventConsume routes each event to the handler method
 * that matches its type.
 */
package com.yy.mobile.ui.utils;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;

/**
 * Forwards user-detail and profile answers from the bus to the PersonInfoHandler while bound.
 */
public class PersonInfoHandler$$EventBinder extends EventProxy<PersonInfoHandler> {

    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped.
        if (invoke.get()) {
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
            }
            // The checks are independent ifs, so an event that matched both types would reach both
            // methods.
            if (event instanceof IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile((IProfileClient_onRequestProfile_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(PersonInfoHandler target) {
        // compareAndSet makes a second bind while bound a no-op, so neither the target nor the
        // subscriptions change.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }
}
