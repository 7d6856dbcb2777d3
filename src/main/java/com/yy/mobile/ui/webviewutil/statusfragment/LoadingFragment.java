package com.yy.mobile.ui.webviewutil.statusfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The web view's loading status: a spinner over the page, with the given icon and text when their ids are positive.
 */
public class LoadingFragment extends Fragment {

    public static LoadingFragment newInstance(int iconId, int stringId) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putInt("iconId", iconId);
        args.putInt("stringId", stringId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids live in the arguments bundle, so a recreated fragment keeps them. A fragment
        // made without newInstance has no arguments, and this line throws.
        return com.yy.mobile.ui.common.LoadingFragment.loadingView(getActivity(),
                getArguments().getInt("iconId"), getArguments().getInt("stringId"));
    }
}
