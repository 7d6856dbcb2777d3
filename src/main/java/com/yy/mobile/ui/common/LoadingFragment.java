package com.yy.mobile.ui.common;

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
 * A screen's loading status: a spinner over the content, with the given drawable and tip text
 * when their ids are positive.
 */
public class LoadingFragment extends AbsStatusFragment {

    public static LoadingFragment newInstance(int drawable, int tips) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putInt("drawable", drawable);
        args.putInt("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        box.setClickable(true);
        int drawable = getArguments().getInt("drawable");
        int tips = getArguments().getInt("tips");
        if (drawable > 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(drawable);
            box.addView(icon);
        }
        box.addView(new ProgressBar(getContext()));
        if (tips > 0) {
            TextView text = new TextView(getContext());
            text.setText(tips);
            box.addView(text);
        }
        return box;
    }
}
