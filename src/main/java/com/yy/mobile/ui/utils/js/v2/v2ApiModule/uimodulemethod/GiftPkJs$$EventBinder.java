/*
 * Routes each stop gift PK response event from RxBus to onCallStopGiftPkRsp of the stored
 * GiftPkJs; bindEvent must run first.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onCallStopGiftPkRsp_EventArgs;

/**
 * Forwards gift PK stop answers from the bus to one GiftPkJs while bound.
 */
public class GiftPkJs$$EventBinder extends EventProxy<GiftPkJs> {

    @Override
    public void projectEventConsume(Object event) {
        // Both the invoke flag and the exact event type must match before the target sees the
        // event.
        if (invoke.get() && event instanceof IAuthClient_onCallStopGiftPkRsp_EventArgs) {
            target.onCallStopGiftPkRsp((IAuthClient_onCallStopGiftPkRsp_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(GiftPkJs target) {
        // Binding succeeds once; later calls while bound keep the first target and subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onCallStopGiftPkRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
