/*
 * bindEvent takes effect only when the invoke flag flips from false to true: it keeps the target
 * and adds one bus subscription for ParentsModeEvent to the disposable list. projectEventConsume
 * then hands each such event to the target's onVerifyPwsResult, and drops every event while the
 * flag is false.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.ParentsModeEvent;

/**
 * Forwards parents-mode events from the bus to the ParentsModeActivity while bound.
 */
public class ParentsModeActivity$$EventBinder extends EventProxy<ParentsModeActivity> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof ParentsModeEvent) {
                target.onVerifyPwsResult((ParentsModeEvent) event);
            }
        }
    }

    @Override
    public void bindEvent(ParentsModeActivity target) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ParentsModeEvent.class, false, true).subscribe(mProjectConsumer));
        }
    }
}
