/*
 * Event proxy that, once bound, subscribes to entertainment receive events on the default RxBus
 * and hands each one to the bound ReportCoreImpl's onReceive.
 */
package com.yy.mobile.ui.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;

/**
 * Forwards entertainment-protocol messages from the bus to one ReportCoreImpl (on the main thread) while bound.
 */
public class ReportCoreImpl$$EventBinder extends EventProxy<ReportCoreImpl> {

    @Override
    public void projectEventConsume(Object event) {
        // Both conditions sit in one test: an event that arrives while unbound, or is of another
        // type, is dropped.
        if (invoke.get() && event instanceof IEntClient_onReceive_EventArgs) {
            target.onReceive((IEntClient_onReceive_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(ReportCoreImpl target) {
        // compareAndSet lets only the first bind while unbound take the target and subscribe, so a
        // second call cannot replace the target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }

}
