/*
 * Event proxy for three report events. bindEvent subscribes to upload success, upload failure and
 * report results on the default RxBus, all through the same consumer, and projectEventConsume
 * sends each event by its type to the matching ReportModule method.
 */
package com.yy.mobile.ui.report.module;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadFail_EventArgs;
import com.yy.mobile.plugin.main.events.IReportUploadClient_onUploadSuccess_EventArgs;

/**
 * Forwards upload and report results from the bus to one ReportModule while bound.
 */
public class ReportModule$$EventBinder extends EventProxy<ReportModule> {

    @Override
    public void projectEventConsume(Object event) {
        if (invoke.get()) {
            // The three checks are separate ifs rather than else-ifs, so an event is tested
            // against each type and reaches every handler it matches.
            if (event instanceof IReportUploadClient_onUploadSuccess_EventArgs) {
                target.onUploadSuccess((IReportUploadClient_onUploadSuccess_EventArgs) event);
            }
            if (event instanceof IReportUploadClient_onUploadFail_EventArgs) {
                target.onUploadFail((IReportUploadClient_onUploadFail_EventArgs) event);
            }
            if (event instanceof IReportClient_onReport_EventArgs) {
                target.onReport((IReportClient_onReport_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(ReportModule target) {
        // Only the first bind while unbound subscribes. Without this guard a second bind would add
        // three more subscriptions, and each event would arrive twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            // All three subscriptions share mProjectConsumer, so every event of the three types
            // passes through projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportUploadClient_onUploadFail_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_onReport_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
