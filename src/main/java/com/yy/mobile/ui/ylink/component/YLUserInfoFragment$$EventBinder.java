/*
 * Relays detailed-user-info events from RxBus to one YLUserInfoFragment: bindEvent stores the
 * target and subscribes, and projectEventConsume passes matching events to it.
 */
package com.yy.mobile.ui.ylink.component;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

/**
 * Forwards profile answers from the bus to one YLUserInfoFragment while bound.
 */
public class YLUserInfoFragment$$EventBinder extends EventProxy<YLUserInfoFragment> {

    @Override
    public void projectEventConsume(Object event) {
        // invoke stays false until bindEvent runs, so earlier events are dropped.
        if (invoke.get()) {
            if (event instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(YLUserInfoFragment target) {
        // compareAndSet makes repeated binds no-ops, keeping the first target and a single
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }
}
