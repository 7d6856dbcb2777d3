// Replacement for the handmark Android-PullToRefresh library: a vertical layout around a scrollable view with a header
// above it. Dragging down while the view is at its top pulls the header into sight; letting go past the header's
// height starts a refresh (the listener's onPullDownToRefresh) and keeps the header shown until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        /**
         * This stub has only these two modes, unlike the library, which also has PULL_FROM_END,
         * BOTH and MANUAL_REFRESH_ONLY; so here a pull up never refreshes and onPullUpToRefresh is
         * never called.
         */
        DISABLED, PULL_FROM_START
    }

    /** How the header's indicator moves (one look here). */
    public enum AnimationStyle {
        /**
         * The library also has FLIP; this stub has ROTATE alone.
         */
        ROTATE
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        // The style is ignored in this stub, while the library uses it to choose the header's
        // loading layout.
        this(context, mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("Pull down to refresh");
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setPadding(0, -headerHeight, 0, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its top, so a pull down means refresh rather than scroll. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the header slides back out of sight. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText("Pull down to refresh");
        header.setVisibility(INVISIBLE);
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPullStart()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE: {
                int pulled = Math.max(0, Math.round((ev.getY() - downY) / 2));
                header.setText(pulled >= headerHeight ? "Release to refresh" : "Pull down to refresh");
                header.setVisibility(pulled > 0 ? VISIBLE : INVISIBLE);
                scrollTo(0, -pulled);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && -getScrollY() >= headerHeight) {
                    refreshing = true;
                    header.setText("Refreshing...");
                    scrollTo(0, -headerHeight);
                    if (listener != null) {
                        listener.onPullDownToRefresh(this);
                    }
                } else {
                    header.setVisibility(INVISIBLE);
                    scrollTo(0, 0);
                }
                return true;
            default:
                return false;
        }
    }
}
