/*
 * Routes two camera events from RxBus to the stored ShenquResponse: the anchor camera answer to
 * onGetAnchorCanUseCamera and the video release status to videoReleaseStatus. bindEvent subscribes
 * one shared consumer to both types, and projectEventConsume sorts them by type.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICameraClient_onGetAnchorCanUseCamera_EventArgs;
import com.yy.mobile.plugin.main.events.ICameraClient_videoReleaseStatus_EventArgs;

/**
 * Forwards the camera answers from the bus to the ShenquResponse while bound.
 */
public class ShenQuDataModule$ShenquResponse$$EventBinder extends EventProxy<ShenQuDataModule.ShenquResponse> {

    @Override
    public void projectEventConsume(Object event) {
        // One flag check guards both dispatches; the two instanceof tests are independent, so each
        // event reaches the one handler matching its type.
        if (invoke.get()) {
            if (event instanceof ICameraClient_onGetAnchorCanUseCamera_EventArgs) {
                target.onGetAnchorCanUseCamera((ICameraClient_onGetAnchorCanUseCamera_EventArgs) event);
            }
            if (event instanceof ICameraClient_videoReleaseStatus_EventArgs) {
                target.videoReleaseStatus((ICameraClient_videoReleaseStatus_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(ShenQuDataModule.ShenquResponse target) {
        // Both subscriptions are added only on the first bind; a repeat bind adds none.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ICameraClient_onGetAnchorCanUseCamera_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ICameraClient_videoReleaseStatus_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
