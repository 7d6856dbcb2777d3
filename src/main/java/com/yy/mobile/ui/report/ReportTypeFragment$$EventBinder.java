/*
 * Event proxy that, after bindEvent, subscribes to report-type list updates on the default RxBus
 * and passes each one to the bound ReportTypeFragment's updateReportTypeList.
 */
package com.yy.mobile.ui.report;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;

/**
 * Forwards the report reasons from the bus to one ReportTypeFragment while bound.
 */
public class ReportTypeFragment$$EventBinder extends EventProxy<ReportTypeFragment> {

    @Override
    public void projectEventConsume(Object event) {
        // Events are forwarded only while invoke is true, and only events of this one type.
        if (invoke.get() && event instanceof IReportClient_updateReportTypeList_EventArgs) {
            target.updateReportTypeList((IReportClient_updateReportTypeList_EventArgs) event);
        }
    }

    @Override
    public void bindEvent(ReportTypeFragment target) {
        // A second bind while already bound does nothing, so the fragment holds one subscription
        // and gets each update once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IReportClient_updateReportTypeList_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }

}
