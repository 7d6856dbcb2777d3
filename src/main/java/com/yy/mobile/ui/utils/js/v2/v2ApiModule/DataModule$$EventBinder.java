/*
 * Routes each red diamond amount event on RxBus to onQueryRedDiamondAmount of the stored target.
 * bindEvent must run before any event can reach projectEventConsume.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;

/**
 * Forwards red diamond balance answers from the bus to one DataModule while bound.
 */
public class DataModule$$EventBinder extends EventProxy<DataModule> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get() && event instanceof IPayClient_onQueryRedDiamondAmount_EventArgs) {
            target.onQueryRedDiamondAmount((IPayClient_onQueryRedDiamondAmount_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(DataModule target) {
        // compareAndSet lets binding happen once: a second bindEvent while bound neither replaces
        // the target nor subscribes again.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IPayClient_onQueryRedDiamondAmount_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
