package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;

/**
 * A horizontal strip of tabs for a ViewPager: one tab per page, titled by the adapter's
 * getPageTitle. A tap on a tab shows its page; a line under the current tab follows the pager as it
 * scrolls. The strip scrolls sideways when the tabs are wider than it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private final int mTextColor;
    private final int mSelectedTextColor;

    private ViewPager mPager;
    private boolean mShouldExpand;
    /** The page the indicator starts from, and how far (0..1) it has moved on to the next one. */
    private int mPosition;
    private float mOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator's position and offset change only here and in setViewPager.
            // onPageSelected recolours the titles but does not move the line.
            mPosition = position;
            mOffset = positionOffset;
            scrollToCurrentTab();
            // onDraw reads the new position and offset, so the indicator moves on every scroll
            // step.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets tabs with weight fill the strip even when their titles are narrower than it.
        setFillViewport(true);
        // View groups can skip onDraw. The indicator is drawn there, so drawing must stay on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // A background set in XML is kept. This colour applies only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.color.tab_strip_background);
        }
        mIndicatorHeight = dp(3);
        mTabPadding = dp(16);
        mTextColor = getResources().getColor(R.color.tab_strip_text);
        mSelectedTextColor = getResources().getColor(R.color.tab_strip_text_selected);
        mIndicatorPaint.setColor(getResources().getColor(R.color.tab_strip_indicator));
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** True: the tabs share the strip's width equally; false: each tab is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // tabParams reads mShouldExpand, so existing tabs need new params to follow the
            // change.
            mTabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    /** Makes one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Throws before any state changes, so the strip keeps following its previous pager.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mPager != null) {
            // Stops the old pager from moving this strip once another pager is set.
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        // Tabs are rebuilt from the adapter's count at this moment. Later changes to the adapter
        // show up only after another call.
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Starts at the pager's current page, with the line resting fully under its tab.
        mPosition = pager.getCurrentItem();
        mOffset = 0f;
        selectTab(mPosition);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the tab is made, so tab i always opens page i.
                mPager.setCurrentItem(position);
            }
        });
        mTabs.addView(tab, tabParams());
    }

    private LinearLayout.LayoutParams tabParams() {
        // Width 0 with weight 1 gives each tab an equal share of the strip.
        return mShouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedTextColor : mTextColor);
        }
    }

    /** Keeps the tab under the indicator in the middle of the strip where it can. */
    private void scrollToCurrentTab() {
        // Gives null when there are no tabs or the position is past the last one. Nothing scrolls
        // then.
        View tab = mTabs.getChildAt(mPosition);
        if (tab != null) {
            // Example: a tab at 100 px, 80 px wide, offset 0.5 gives 140. On a 400 px strip that
            // scrolls to -20, which the scroll view clamps to 0.
            int left = tab.getLeft() + (int) (mOffset * tab.getWidth());
            scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabs.getChildAt(mPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // The last tab has no next one, so the line stays under it.
        View next = mTabs.getChildAt(mPosition + 1);
        if (mOffset > 0f && next != null) {
            // Example: left 0, next tab's left 100, offset 0.25 moves the left edge to 25.
            left += mOffset * (next.getLeft() - left);
            right += mOffset * (next.getRight() - right);
        }
        // Drawn in content coordinates, so the line scrolls with the tabs. It is mIndicatorHeight
        // high at the bottom.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
