package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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
    private final Paint mLinePaint = new Paint();
    private boolean mBottomLine = true;

    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only used when the XML gives no background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.simple_title_bar_background);
        }
        // The layout is added straight into this bar, so the title is one of its children.
        LayoutInflater.from(context).inflate(R.layout.layout_simple_title_bar, this, true);
        mTitle = (TextView) findViewById(R.id.simple_title_bar_title);
        mLinePaint.setColor(getResources().getColor(R.color.simple_title_bar_line));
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
        button(R.id.simple_title_bar_left, 0, drawableRes, listener);
    }

    /** Puts a button with this icon at the right end; a tap calls listener. */
    public void setRightBtn(int drawableRes, View.OnClickListener listener) {
        button(R.id.simple_title_bar_right, -1, drawableRes, listener);
    }

    /** The button at index (0 the left end, -1 the right end), made once; the title stays centred between them. */
    private void button(int id, int index, int drawableRes, View.OnClickListener listener) {
        // A button is made only on its first call. Later calls change just its icon and listener.
        ImageView button = (ImageView) findViewById(id);
        if (button == null) {
            button = new ImageView(getContext());
            button.setId(id);
            button.setScaleType(ImageView.ScaleType.CENTER);
            int size = getResources().getDimensionPixelSize(R.dimen.simple_title_bar_button);
            // Index 0 puts the button before everything; -1 adds it after the last child.
            addView(button, index, new LayoutParams(size, size));
            boolean left = findViewById(R.id.simple_title_bar_left) != null;
            boolean right = findViewById(R.id.simple_title_bar_right) != null;
            // With a button on one side only, the title is padded by the same size on the other
            // side, so it stays centred in the bar. Example: a 48 px left button alone gives 48 px
            // right padding. With both buttons or neither there is no padding.
            mTitle.setPadding(right && !left ? size : 0, 0, left && !right ? size : 0, 0);
        }
        button.setImageResource(drawableRes);
        button.setOnClickListener(listener);
    }

    /** Shows or hides the line under the bar (shown at first). */
    public void setBottomLineVisibility(boolean visible) {
        mBottomLine = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBottomLine) {
            // Drawn after the children, so the 1 px line lies over them along the bottom edge.
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mLinePaint);
        }
    }
}
