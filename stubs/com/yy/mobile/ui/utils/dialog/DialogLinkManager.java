// Replacement for the maker's dialog library: shows a screen's dialogs one after another.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;

public class DialogLinkManager {
    private final Context context;
    private Dialog dialog;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    /** Closes the dialog shown before, then opens this one on the screen (not when the screen is finishing). */
    public void showDialog(BaseDialog content) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            MLog.warn("DialogLinkManager", "screen finishing, dialog dropped");
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        content.init(dialog);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A titled message with one button; the button tells the listener (which closes the dialog if it wants). */
    public void showTitleAndMessageOkDialog(final CharSequence title, final CharSequence message, final CharSequence okLabel,
                                            final boolean cancelable, final boolean canceledOnTouchOutside,
                                            final OkDialogListener listener) {
        showDialog(new BaseDialog() {
            @Override
            public void init(Dialog d) {
                d.setTitle(title);
                d.setCancelable(cancelable);
                d.setCanceledOnTouchOutside(canceledOnTouchOutside);
                LinearLayout box = new LinearLayout(d.getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(d.getContext());
                text.setText(message);
                box.addView(text);
                Button ok = new Button(d.getContext());
                ok.setText(okLabel);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                });
                box.addView(ok);
                d.setContentView(box);
                d.show();
            }
        });
    }

    public interface OkDialogListener {
        void onOk();
    }
}
