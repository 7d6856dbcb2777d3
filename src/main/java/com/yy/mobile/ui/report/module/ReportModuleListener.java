package com.yy.mobile.ui.report.module;

/**
 * 举报结果回调
 */
public interface ReportModuleListener {
    /**
     * 举报成功
     */
    void reportSuccessed();

    /**
     * 举报失败
     */
    void reportFailed(int errorCode);
}
