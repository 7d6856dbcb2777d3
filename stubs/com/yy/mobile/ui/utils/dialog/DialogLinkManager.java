// Replacement for the maker's dialog library: shows a screen's dialogs one after another.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DialogLinkManager {
    private final Context context;
    public final WeakReference<Context> mContext;
    private Dialog dialog;
    private BaseDialog content;

    public DialogLinkManager(Context context) {
        this.context = context;
        this.mContext = new WeakReference<>(context);
    }

    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }

    public interface OkDialogListener extends com.yy.mobile.ui.utils.dialog.OkDialogListener {
    }

    /** True while the screen is neither finishing nor destroyed. */
    public boolean checkActivityValid() {
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /** A title, a message and OK / cancel buttons; returns the dialog (null when the screen is finishing). */
    public Dialog showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                                 CharSequence cancelLabel, boolean cancelable, boolean outSideCancelable,
                                                 Map<String, String> colorMap, OkCancelDialogListener listener) {
        showDialog(new OkCancelDialog(title, message, okLabel, cancelLabel, cancelable, listener));
        return outsideCancelable(outSideCancelable);
    }

    /** A title, a message and an OK button. */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, CharSequence okLabel,
                                            boolean cancelable, boolean outSideCancelable, final OkDialogListener listener) {
        showDialog(new OkCancelDialog(title, message, okLabel, null, cancelable, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                listener.onOk();
            }
        }));
        outsideCancelable(outSideCancelable);
    }

    // The shown dialog, told whether a tap outside cancels it; null when none was shown.
    private Dialog outsideCancelable(boolean outSideCancelable) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        return dialog;
    }

    /** Closes the progress dialog if it is the one showing. */
    public void hideProgressDialog() {
        if (content instanceof ProgressDialog && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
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
        this.content = content;
        content.init(dialog);
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the dialog on screen, if any. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
