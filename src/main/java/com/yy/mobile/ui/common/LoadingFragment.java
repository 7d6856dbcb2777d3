package com.yy.mobile.ui.common;

import android.content.Context;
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
        return withStatus(new LoadingFragment(), drawable, tips);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments come only from newInstance; a LoadingFragment created any other way has none
        // to read here.
        return loadingView(getContext(), getArguments().getInt("drawable"), getArguments().getInt("tips"));
    }

    /** A white box over the content: the drawable and the tip text when their ids are positive, around a spinner. */
    public static View loadingView(Context context, int drawable, int tips) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        // Clickable so touches stop at the box instead of reaching the content underneath.
        box.setClickable(true);
        // Top to bottom: drawable, spinner, tip. Ids of 0 or less leave their part out.
        if (drawable > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(drawable);
            box.addView(icon);
        }
        box.addView(new ProgressBar(context));
        if (tips > 0) {
            TextView text = new TextView(context);
            // tips is a string resource id, not text.
            text.setText(tips);
            box.addView(text);
        }
        return box;
    }
}
