/*
 * Draws TextView text at a forced 18 sp, either outlined or with a drop shadow. With mIsDrawSide,
 * one onDraw draws twice: first a 2 px bold stroke in the outer color, then a plain fill in the
 * inner color over it. Otherwise it draws once in the default color with a shadow. Before each
 * pass the color is written both to the paint and, through reflection, to TextView's current text
 * color field.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

public class BottomTextView extends TextView {
    /**
     * The same paint object the TextView draws with, so changes here affect super.onDraw.
     */
    TextPaint mTextPaint = getPaint(); //获取TextView画笔对象
    /**是否画边
     * @hide*/
    public boolean mIsDrawSide;
    /**
     * 内部颜色
     * @hide*/
    public int mInnerColor;
    /**
     * 外部颜色
     * @hide*/
    public int mOuterColor;

    /**默认颜色
     * @hide*/
    public int mDefaultColor;

    public BottomTextView(Context context, int outerColor, int innnerColor, boolean isdrawside, int defaultColor) {
        super(context);

        mTextPaint.setTextSize(sp2px(context,18));//强制字体大小为18sp

        mInnerColor = innnerColor;
        mOuterColor = outerColor;
        mIsDrawSide = isdrawside;
        mDefaultColor = defaultColor;
    }

    public BottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(sp2px(context,18));//强制字体大小为18sp

        // XML attributes fill the colors and the outline flag; the array is recycled even if
        // reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BottomTextView);

        try {
            mInnerColor = a.getColor(R.styleable.BottomTextView_innnerColor, 0xFFFFFF);
            mOuterColor = a.getColor(R.styleable.BottomTextView_outerColor, 0xFFFFFF);

            mDefaultColor = a.getColor(R.styleable.BottomTextView_defaultColor, 0xFFFFFFFF);

            mIsDrawSide = a.getBoolean(R.styleable.BottomTextView_isDrawSide, false);
        } finally {
            a.recycle();
        }
    }

    public BottomTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innnerColor, boolean isdrawside, int defaultColor) {
        super(context, attrs, defStyle);
        mTextPaint.setTextSize(sp2px(context,18));//强制字体大小为18sp

        mInnerColor = innnerColor;
        mOuterColor = outerColor;
        mIsDrawSide = isdrawside;
        mDefaultColor = defaultColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mIsDrawSide){

            // First pass: no shadow, outer color, stroke width 2 and fake bold together give the
            // outline.
            mTextPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);//关闭阴影
            setTextColorUseReflection(mOuterColor);//设置外部颜色
            mTextPaint.setStrokeWidth(2); //描边宽度

            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setFakeBoldText(true);
            super.onDraw(canvas);
            // Sets up the second pass, done by the shared super.onDraw call below: inner color
            // with zero stroke width, drawn over the outline.
            setTextColorUseReflection(mInnerColor);//设置内部颜色
            mTextPaint.setStrokeWidth(0);
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setFakeBoldText(false);

        }else{

            setTextColorUseReflection(mDefaultColor);
            // Shadow offset 3 px right and down with blur radius 2.
            mTextPaint.setShadowLayer(2, 3, 3, 0x5A000000);

        }
        super.onDraw(canvas);
    }

    /**
     * Writes TextView's private current-color field directly. If that fails, it logs the error and
     * still sets the paint color.
     */
    private void setTextColorUseReflection(int color){
        try {
            Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this,color);
            textColorField.setAccessible(false);
        } catch (Throwable t) {
            MLog.error("BottomTextView",t);
        }

        mTextPaint.setColor(color);
    }
    public static int sp2px(Context context, float spValue) {
        // Example: 18 sp at scaledDensity 2.75 gives 49.5 + 0.5 = 50 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest pixel.
        return (int) (spValue * fontScale + 0.5f);
    }
}
