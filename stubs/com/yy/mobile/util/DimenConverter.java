// Replacement for the maker's util library: dp and sp to whole pixels for the context's screen.
package com.yy.mobile.util;

import android.content.Context;

public class DimenConverter {

    /** 4 dp at xhdpi (density 2) gives 8 px; rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Uses the scaled density, so the user's font size setting applies. */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
