// Replacement for the maker's toast widget: the platform toast.
package com.yy.mobile.ui.widget.toast;

import android.content.Context;

public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }

    public static android.widget.Toast makeText(Context context, int resId, int duration) {
        return android.widget.Toast.makeText(context, resId, duration);
    }
}
