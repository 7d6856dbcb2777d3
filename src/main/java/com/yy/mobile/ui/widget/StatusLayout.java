package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;

/**
 * A list's footer holding the load-more view (R.id.loading_more): it shows either that view or an error line
 * whose click loads the page again.
 */
public class StatusLayout extends LinearLayout {
    private TextView mError;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showErrorPage(int resId, View.OnClickListener listener) {
        // The error line is made once, on the first call, after the existing children.
        if (mError == null) {
            mError = new TextView(getContext());
            addView(mError);
        }
        // An id of 0 or less falls back to the reload text.
        mError.setText(resId > 0 ? resId : R.string.status_reload);
        mError.setOnClickListener(listener);
        mError.setVisibility(VISIBLE);
        // The layout must hold a loading_more view, or this line throws.
        findViewById(R.id.loading_more).setVisibility(GONE);
    }

    public void showLoadMore() {
        if (mError != null) {
            mError.setVisibility(GONE);
        }
        findViewById(R.id.loading_more).setVisibility(VISIBLE);
    }
}
