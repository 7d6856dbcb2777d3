/*
 * Event proxy for download progress, notification info and download results. bindEvent subscribes
 * to all three types on the default RxBus through one consumer, and while bound
 * projectEventConsume dispatches each event to the matching DownLoadNotification method.
 */
package com.yy.mobile.ui.setting;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;

/**
 * Forwards download events from the bus to the DownLoadNotification while bound.
 */
public class DownLoadNotification$$EventBinder extends EventProxy<DownLoadNotification> {

    @Override
    public void projectEventConsume(Object event) {
        // While invoke is false, as it is before the first bind, every event is dropped.
        if (invoke.get()) {
            // The checks are independent ifs: an event that matched more than one type would reach
            // each handler, in the order progress, notification info, result.
            if (event instanceof IDownLoadClient_onDownLoadProgress_EventArgs) {
                target.onDownLoadProgress((IDownLoadClient_onDownLoadProgress_EventArgs) event);
            }
            if (event instanceof IDownLoadClient_setNotificationInfo_EventArgs) {
                target.setNotificationInfo((IDownLoadClient_setNotificationInfo_EventArgs) event);
            }
            if (event instanceof IDownLoadClient_onDownLoadResult_EventArgs) {
                target.onDownLoadResult((IDownLoadClient_onDownLoadResult_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(DownLoadNotification target) {
        // Only the bind that flips invoke from false to true sets the target and subscribes; later
        // calls keep the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // These three registrations pass false as the first flag, where the report binders
            // pass true.
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_onDownLoadProgress_EventArgs.class, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_setNotificationInfo_EventArgs.class, false, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IDownLoadClient_onDownLoadResult_EventArgs.class, false, true).subscribe(mProjectConsumer));
        }
    }
}
