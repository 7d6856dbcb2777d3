/*
 * Routes each channel owner response event on RxBus to onQueryChannelOwnerResponse of the stored
 * ChannelOwnerAnswerClient. bindEvent stores the target and subscribes, and projectEventConsume
 * then does the forwarding.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IOrderClient_onQueryChannelOwnerResponse_EventArgs;

/**
 * Forwards channel owner answers from the bus to one ChannelOwnerAnswerClient while bound.
 */
public class DataModule$ChannelOwnerAnswerClient$$EventBinder extends EventProxy<DataModule.ChannelOwnerAnswerClient> {

    @Override
    public void projectEventConsume(Object event) {
        // Reading invoke first drops events once the flag is cleared, and the instanceof check
        // ignores anything else passed in.
        if (invoke.get() && event instanceof IOrderClient_onQueryChannelOwnerResponse_EventArgs) {
            target.onQueryChannelOwnerResponse((IOrderClient_onQueryChannelOwnerResponse_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(DataModule.ChannelOwnerAnswerClient target) {
        // Only the first call while unbound takes effect; repeat calls keep the first target and
        // add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IOrderClient_onQueryChannelOwnerResponse_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
