/*
 * Converts dp to pixels for a context by handing the work to DimenConverter.
 */
package com.yy.mobile.ui.utils;

import android.content.Context;

import com.yy.mobile.util.DimenConverter;

/**
 * Screen density conversions.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return DimenConverter.dip2px(context, dp);
    }
}
