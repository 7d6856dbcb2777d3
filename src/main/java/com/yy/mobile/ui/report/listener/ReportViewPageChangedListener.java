package com.yy.mobile.ui.report.listener;

/**
 * Callbacks from the report pages; position and tag are passed through as given, and submit
 * passes the next page, whether the user is to be blacklisted, and the description.
 */
public interface ReportViewPageChangedListener {
    /**
     * 举报页切换回调
     * @param position 切换后的位置
     * @param tag 要展示的fragment
     */
    void onReportViewPageChanged(int position, int tag);

    /**
     * 举报页提交回调
     */
    void onReportViewPageSubmited(int toPager, boolean isShieldingChecked, String reportDesc);

    /**
     * 举报页关闭时的回调
     */
    void onReportViewPageClosed();
}
