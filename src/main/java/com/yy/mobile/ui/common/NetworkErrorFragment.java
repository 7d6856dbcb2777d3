/*
 * Status fragment that inflates the network-error layout and makes the whole view call the retry
 * listener given through setListener.
 */
package com.yy.mobile.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionmain.R;

/**
 * A screen's "network error" status; a click retries.
 */
public class NetworkErrorFragment extends AbsStatusFragment {

    public static NetworkErrorFragment newInstance() {
        return new NetworkErrorFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_error, container, false);
        // mListener is read only when the view is created. setListener must therefore be called
        // before this point, because a later call does not reach this view.
        view.setOnClickListener(mListener);
        return view;
    }
}
