package com.yy.mobile.photoselect;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps of spacing pixels between the cells of a grid with spanCount columns (none at its outer edges).
 */
public class ItemGridDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;

    public ItemGridDecoration(int spanCount, int spacing) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be above zero, or the modulo throws ArithmeticException.
        int column = position % mSpanCount;
        // With 3 columns and 12 px: columns get left/right 0/8, 4/4, 8/0, so each inner gap totals
        // 12.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        // Only rows after the first get a top gap.
        outRect.top = position >= mSpanCount ? mSpacing : 0;
    }
}
