/*
 * bindEvent takes effect only on its first call, when invoke flips from false to true: it keeps
 * the target and subscribes to the bus for connectivity changes. projectEventConsume passes each
 * change to onConnectivityChange, and passes nothing while invoke is false.
 */
package com.yy.mobile.ui.sharpgirls;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;

/**
 * Forwards network changes from the bus to one VLCVideoSimpleFragment while bound.
 */
public class VLCVideoSimpleFragment$$EventBinder extends EventProxy<VLCVideoSimpleFragment> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
                target.onConnectivityChange((IConnectivityClient_onConnectivityChange_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(VLCVideoSimpleFragment target) {
        // A repeated bind leaves the first target and subscription in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
