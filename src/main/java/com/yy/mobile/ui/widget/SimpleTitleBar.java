package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;

/**
 * A screen's title bar: a horizontal bar with the title centred in it.
 */
public class SimpleTitleBar extends LinearLayout {

    private final TextView mTitle;

    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundResource(R.color.simple_title_bar_background);
        }
        LayoutInflater.from(context).inflate(R.layout.layout_simple_title_bar, this, true);
        mTitle = (TextView) findViewById(R.id.simple_title_bar_title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** setTitle under the name the settings screens call. */
    public void setTitlte(String title) {
        setTitle(title);
    }

    /** Puts a button with this icon at the left end; a tap calls listener. */
    public void setLeftBtn(int drawableRes, View.OnClickListener listener) {
        ImageView left = (ImageView) findViewById(R.id.simple_title_bar_left);
        if (left == null) {
            left = new ImageView(getContext());
            left.setId(R.id.simple_title_bar_left);
            left.setScaleType(ImageView.ScaleType.CENTER);
            int size = getResources().getDimensionPixelSize(R.dimen.simple_title_bar_button);
            addView(left, 0, new LayoutParams(size, size));
            mTitle.setPadding(0, 0, size, 0);
        }
        left.setImageResource(drawableRes);
        left.setOnClickListener(listener);
    }
}
