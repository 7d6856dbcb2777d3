// Replacement for the host's report-reason config core API.
package com.yymobile.core.report.config;

public interface IReportListConfigCore {
    /** Posts the reasons as IReportClient_updateReportTypeList_EventArgs. */
    void getReportListConfig(boolean force);

    void onDestory();
}
