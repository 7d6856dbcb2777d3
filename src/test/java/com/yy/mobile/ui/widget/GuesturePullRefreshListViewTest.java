/*
 * Sends a pull-down gesture to the list in a live activity and checks that exactly one pull-down
 * refresh starts and that the list stays refreshing until onRefreshComplete().
 */
package com.yy.mobile.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuesturePullRefreshListViewTest {

    @Test
    public void aPullPastTheHeaderRefreshesUntilCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuesturePullRefreshListView list = new GuesturePullRefreshListView(activity);
        // Set as the content view so the list is attached and laid out before the touches arrive.
        activity.setContentView(list);
        final List<String> refreshes = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                refreshes.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                refreshes.add("up");
            }
        });

        // obtain takes down time, event time, action, x, y and meta state; the finger goes down at
        // y=100.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // A 30 px move, then one to y=400, 300 px below the down point, then lifting there; the
        // pull has to reach past the header for a refresh to start.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 130, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 400, 0));
        // Only the pull-down callback, and only once.
        assertEquals("[down]", refreshes.toString());
        assertTrue(list.isRefreshing());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
    }
}
