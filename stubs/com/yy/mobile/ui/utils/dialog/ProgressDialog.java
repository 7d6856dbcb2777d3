// Replacement for the maker's dialog library: a spinning wait indicator with an optional message.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog implements BaseDialog {
    private final String message;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;
    private final DialogInterface.OnCancelListener cancelListener;

    /** A spinner alone that stays until it is dismissed. */
    public ProgressDialog() {
        this("", false, false, 0, null);
    }

    /** style: the host's dialog style (0 = the default look, the only one here). */
    public ProgressDialog(String message, boolean cancelable, boolean canceledOnTouchOutside, int style,
                          DialogInterface.OnCancelListener cancelListener) {
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelListener = cancelListener;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnCancelListener(cancelListener);
        LinearLayout box = new LinearLayout(dialog.getContext());
        box.addView(new ProgressBar(dialog.getContext()));
        TextView text = new TextView(dialog.getContext());
        text.setText(message);
        box.addView(text);
        dialog.setContentView(box);
        dialog.show();
    }
}
