// Replacement for the maker's util library: screen measures.
package com.yy.mobile.util;

import android.content.res.Resources;

import com.yy.mobile.config.BasicConfig;

public class ScreenUtil {
    /** The platform's status bar height in pixels (0 when it has none). */
    public static int getStatusBarHeight() {
        Resources res = BasicConfig.getInstance().getAppContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
