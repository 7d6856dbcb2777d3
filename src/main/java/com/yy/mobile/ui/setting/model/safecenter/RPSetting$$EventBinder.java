/*
 * bindEvent takes effect only on its first call, when invoke flips from false to true: it keeps
 * the target and subscribes to the bus for the moral-point query answer. projectEventConsume
 * forwards that answer to the target's onQueryUserMoralRsp, and ignores every event while invoke
 * is false.
 */
package com.yy.mobile.ui.setting.model.safecenter;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onQueryUserMoralRsp_EventArgs;

/**
 * Forwards moral-point answers from the bus to one RPSetting while bound.
 */
public class RPSetting$$EventBinder extends EventProxy<RPSetting> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            if (event instanceof IChatEmotionClient_onQueryUserMoralRsp_EventArgs) {
                target.onQueryUserMoralRsp((IChatEmotionClient_onQueryUserMoralRsp_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(RPSetting target) {
        // Later calls while bound leave the first target and subscription in place.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onQueryUserMoralRsp_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
