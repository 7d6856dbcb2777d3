/*
 * No-data status fragment. newInstance stores the drawable id and the tip text as arguments, and
 * onCreateView reads them back into statusView.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen's "no data" status: the given drawable and tip; a click reloads.
 */
public class NoDataFragment extends AbsStatusFragment {

    public static NoDataFragment newInstance(int drawable, String tips) {
        NoDataFragment fragment = new NoDataFragment();
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        // The tip is stored as a String, not as a resource id as withStatus does, so callers pass
        // ready-made text.
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A drawable id of 0 or less shows the text alone, and a null tip shows no text.
        return statusView(getArguments().getInt("drawable"), getArguments().getString("tips"));
    }
}
