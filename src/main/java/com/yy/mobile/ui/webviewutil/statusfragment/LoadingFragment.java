package com.yy.mobile.ui.webviewutil.statusfragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setClickable(true);
        box.setBackgroundColor(Color.WHITE);
        int iconId = getArguments().getInt("iconId");
        int stringId = getArguments().getInt("stringId");
        if (iconId > 0) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(iconId);
            box.addView(icon);
        }
        box.addView(new ProgressBar(getActivity()));
        if (stringId > 0) {
            TextView text = new TextView(getActivity());
            text.setText(stringId);
            box.addView(text);
        }
        return box;
    }
}
