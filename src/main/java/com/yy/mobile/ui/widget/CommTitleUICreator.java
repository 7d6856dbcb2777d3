/*
 * Adds one task button per call to the end of a title-bar container, built from a RightBtnInfo.
 * The button is a TextView on a rounded badge, styled by info's style and enable flags, hidden
 * when info.hidden is set, and carrying info as its tag for the shared click listener.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.util.DimenConverter;
import com.yymobile.core.live.gson.RightBtnInfo;

/**
 * Builds the title bar's task button: the task's title on a rounded orange badge (outlined for
 * the default task style), greyed when disabled, hidden when the page says so.
 */
public class CommTitleUICreator {

    public static void createTaskRightView(Context context, RightBtnInfo info, ViewGroup container,
                                           View.OnClickListener listener) {
        // Only an exact STYLE_TASK match gives a filled badge; any other style, null included,
        // gives an outlined one.
        boolean filled = RightBtnInfo.STYLE_TASK.equals(info.style);
        // One colour drives the stroke plus either the fill or the text, so a disabled button
        // turns grey everywhere at once.
        int color = info.enable ? Color.parseColor("#FF8900") : Color.parseColor("#CCCCCC");
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DimenConverter.dip2px(context, 12f));
        bg.setStroke(DimenConverter.dip2px(context, 1f), color);
        bg.setColor(filled ? color : Color.TRANSPARENT);

        TextView task = new TextView(context);
        task.setText(info.title);
        task.setTextSize(12);
        task.setGravity(Gravity.CENTER);
        // White text on a filled badge; an outlined badge's transparent fill shows the text in the
        // badge colour.
        task.setTextColor(filled ? Color.WHITE : color);
        task.setBackground(bg);
        int pad = DimenConverter.dip2px(context, 8f);
        task.setPadding(pad, 0, pad, 0);
        // The tag lets one listener shared by several buttons read back which RightBtnInfo was
        // tapped.
        task.setTag(info);
        // Taps on a disabled view don't reach the click listener.
        task.setEnabled(info.enable);
        // GONE rather than INVISIBLE, so a hidden button takes no room in the container.
        task.setVisibility(info.hidden ? View.GONE : View.VISIBLE);
        task.setOnClickListener(listener);

        // Fixed 24dp height, with the width wrapping the title plus 8dp padding on each side;
        // gravity and margin apply when the container is a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DimenConverter.dip2px(context, 24f));
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = pad;
        container.addView(task, lp);
    }
}
