/*
 * A ViewPager that drops drag gestures, so pages change only from code, and that logs and swallows
 * errors thrown by the base touch handling.
 */
package com.yy.mobile.ui.report;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yy.mobile.util.log.MLog;

public class ReportViewPager extends ViewPager {

    public ReportViewPager(Context context) {
        super(context);
    }

    public ReportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Report的页面不需要滑动滑动
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Returning false for every move event keeps the base class from seeing drags, so
            // swiping never scrolls; down and up events still reach it.
            if (event.getAction() == MotionEvent.ACTION_MOVE)
                return false;
            return super.onTouchEvent(event);
        } catch (Throwable thr) {
            // Any Throwable from the base handler is logged with the event, and the touch is
            // reported as unhandled.
            MLog.error("ReportViewPager", "onTouchEvent error = " + event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_MOVE)
                return false;
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // A failure in the base intercept logic is logged and treated as not intercepting.
            MLog.error("ReportViewPager", "onInterceptTouchEvent error = " + ev);
            return false;
        }
    }
}
