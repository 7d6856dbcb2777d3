package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the soft keyboard is open over a window: the keyboard covers the bottom of the root
 * view, so the visible part of the window gets shorter by more than 100dp when it opens.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Root height minus visible frame height. A 1920 px root showing 1100 px gives 820.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // The 100 dp margin keeps the system bars, also outside the visible frame, from counting
        // as a keyboard. At density 3 that is 300 px.
        boolean open = heightDiff > DensityUtil.dip2px(activityRootView.getContext(), 100);
        // Listeners hear only of changes, not of every layout pass.
        if (open != isSoftKeyboardOpened) {
            isSoftKeyboardOpened = open;
            // Iterates a copy, so a listener may add listeners during the callback.
            for (SoftKeyboardStateListener l : new ArrayList<>(listeners)) {
                if (open) {
                    l.onSoftKeyboardOpened(heightDiff);
                } else {
                    l.onSoftKeyboardClosed();
                }
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
