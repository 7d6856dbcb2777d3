// Replacement for the maker's dialog library: shows a screen's dialogs one after another.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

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
}
