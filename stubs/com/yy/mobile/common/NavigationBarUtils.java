// Replacement for the maker's util library: whether the screen shows a navigation bar.
package com.yy.mobile.common;

import android.app.Activity;
import android.view.View;

public class NavigationBarUtils {
    /** True when the window has a navigation bar background view that is shown. */
    public static boolean checkNavigationBarShowing(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }
}
