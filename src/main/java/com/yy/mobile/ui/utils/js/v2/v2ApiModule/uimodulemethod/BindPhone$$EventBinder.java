/*
 * Routes each phone bind state event from RxBus to onJsCallBackPhoneBindState of the stored
 * BindPhone, once bindEvent has stored the target and subscribed the shared consumer.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IProfileClient_onJsCallBackPhoneBindState_EventArgs;

/**
 * Forwards bind-phone results from the bus to one BindPhone while bound.
 */
public class BindPhone$$EventBinder extends EventProxy<BindPhone> {

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped while the invoke flag is false, before binding or after it is
        // cleared.
        if (invoke.get() && event instanceof IProfileClient_onJsCallBackPhoneBindState_EventArgs) {
            target.onJsCallBackPhoneBindState((IProfileClient_onJsCallBackPhoneBindState_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(BindPhone target) {
        // The atomic swap lets only the first bind through, so the target is not replaced while
        // bound.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onJsCallBackPhoneBindState_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
