/*
 * Extends the pull-to-refresh list so that every constructor also builds a GestureDetector backed
 * by YScrollDetector. YScrollDetector reports a scroll only when it moves more vertically than
 * horizontally.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class GuesturePullRefreshListView extends PullToRefreshListView  {

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX 3 with distanceY 10 gives true. 10 with 3 gives false. Equal distances
            // give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
		}

	}

    /**
     * It is final and must be set in every constructor, which is why each overload creates it
     * after calling super.
     */
    private final GestureDetector mGestureDetector;
    public GuesturePullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public GuesturePullRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public GuesturePullRefreshListView(Context context, Mode mode) {
        super(context, mode);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public GuesturePullRefreshListView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

}
