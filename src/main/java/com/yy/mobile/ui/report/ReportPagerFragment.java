package com.yy.mobile.ui.report;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;

/**
 * A page of the report screen; the screen's adapter hands each page the listener that moves between pages.
 */
public abstract class ReportPagerFragment extends BaseLinkFragment {

    /**
     * The adapter sets this on every page; the page moves the pager through it.
     */
    public abstract void setReportViewPageChangedListener(ReportViewPageChangedListener listener);
}
