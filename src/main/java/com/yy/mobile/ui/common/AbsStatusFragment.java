package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A status view as a support fragment; it keeps the retry listener for its view.
 */
public abstract class AbsStatusFragment extends Fragment implements IStatusFragment {
    /**
     * statusView reads this once when the view is built, so a later setListener does not reach an
     * existing view.
     */
    protected View.OnClickListener mListener;

    /** The fragment with its drawable and tip text ids as its arguments. */
    protected static <T extends AbsStatusFragment> T withStatus(T fragment, int drawable, int tips) {
        Bundle args = new Bundle();
        // These keys are what the subclasses' onCreateView read. Arguments survive the fragment
        // being re-created.
        args.putInt("drawable", drawable);
        args.putInt("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /** The status as one line of text under its drawable (when the id is positive); a click calls the listener. */
    protected View statusView(int drawable, CharSequence text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        view.setText(text);
        // An id of 0 skips the drawable; the text still shows.
        if (drawable > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        }
        view.setOnClickListener(mListener);
        return view;
    }
}
