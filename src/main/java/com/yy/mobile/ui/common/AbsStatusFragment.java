package com.yy.mobile.ui.common;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A status view as a support fragment; it keeps the retry listener for its view.
 */
public abstract class AbsStatusFragment extends Fragment implements IStatusFragment {
    protected View.OnClickListener mListener;

    @Override
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
