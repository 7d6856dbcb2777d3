// Replacement for the ImmersionBar library (its 3.x line is built on androidx): colours the status and navigation
// bars of an activity's or fragment's window, picks dark or light status bar icons, keeps the content off the bars.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ImmersionBar {
    private final Window window;
    private Integer statusBarColor;
    private Integer navigationBarColorRes;
    private boolean darkFont;
    private boolean fitsSystemWindows;

    private ImmersionBar(Window window) {
        this.window = window;
    }

    /** The navigation bar's height in pixels: the framework's navigation_bar_height dimension (0 without one). */
    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity().getWindow());
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity.getWindow());
    }

    /** A colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = window.getContext().getResources().getColor(colorRes);
        return this;
    }

    /** Keeps the content view clear of the system bars. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** A colour such as "#RRGGBB". */
    public ImmersionBar statusBarColor(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** A colour value (ARGB). */
    public ImmersionBar statusBarColorInt(int color) {
        statusBarColor = color;
        return this;
    }

    /** Dark icons on a light bar (alpha only matters below Android 6, which this replacement does not serve). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        return this;
    }

    /** A colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    public void init() {
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColorRes != null) {
            window.setNavigationBarColor(window.getContext().getResources().getColor(navigationBarColorRes));
        }
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (fitsSystemWindows && content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
