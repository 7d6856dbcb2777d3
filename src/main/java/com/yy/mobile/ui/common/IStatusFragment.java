package com.yy.mobile.ui.common;

import android.view.View;

/**
 * A status view (loading, error, no data) put over a screen's content; its click retries.
 */
public interface IStatusFragment {
    /**
     * Must be set before the view is created, since implementations read it when building the
     * view.
     */
    void setListener(View.OnClickListener listener);
}
