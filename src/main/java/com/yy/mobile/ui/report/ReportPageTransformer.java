package com.yy.mobile.ui.report;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The report pages fade as they slide: a page is opaque in place and clear one page away.
 */
public class ReportPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives alpha 1, ±0.5 gives 0.5, and |position| of 1 or more clamps to 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
