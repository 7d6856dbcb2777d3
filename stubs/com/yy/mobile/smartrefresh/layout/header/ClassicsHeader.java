// Replacement for the SmartRefreshLayout library (repackaged by the maker): the classic text header.
package com.yy.mobile.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;

/**
 * Shows one fixed text, unlike SmartRefreshLayout's classic header, which changes its text as the
 * pull's state changes.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Pull down to refresh");
    }
}
