// Replacement for the maker's dialog library: a message with an OK and a cancel button; each closes the dialog and
// tells the listener.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OkCancelDialog implements BaseDialog {
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence okLabel;
    private final CharSequence cancelLabel;
    private final boolean cancelable;
    private final OkCancelDialogListener listener;

    public OkCancelDialog(CharSequence message, CharSequence okLabel, CharSequence cancelLabel, boolean cancelable,
                          OkCancelDialogListener listener) {
        this(null, message, okLabel, cancelLabel, cancelable, listener);
    }

    /** With a title above the message (none when null); no cancel button when cancelLabel is null. */
    public OkCancelDialog(CharSequence title, CharSequence message, CharSequence okLabel, CharSequence cancelLabel,
                          boolean cancelable, OkCancelDialogListener listener) {
        this.title = title;
        this.message = message;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout box = new LinearLayout(dialog.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dialog.getContext().getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView head = new TextView(dialog.getContext());
            head.setText(title);
            box.addView(head);
        }
        TextView text = new TextView(dialog.getContext());
        text.setText(message);
        box.addView(text);
        box.addView(button(dialog, okLabel, true));
        if (cancelLabel != null) {
            box.addView(button(dialog, cancelLabel, false));
        }
        dialog.setContentView(box);
        dialog.show();
    }

    private Button button(final Dialog dialog, CharSequence label, final boolean ok) {
        Button b = new Button(dialog.getContext());
        b.setText(label);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    if (ok) {
                        listener.onOk();
                    } else {
                        listener.onCancel();
                    }
                }
            }
        });
        return b;
    }
}
