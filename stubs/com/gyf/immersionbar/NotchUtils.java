// Replacement for the ImmersionBar library: whether the screen has a notch (a display cutout).
package com.gyf.immersionbar;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public class NotchUtils {
    public static boolean hasNotchScreen(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
