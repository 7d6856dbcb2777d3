// Replacement for the maker's dialog library: a dialog's content, set up on the Dialog that DialogLinkManager opens.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;

public interface BaseDialog {
    /** Shows the dialog and fills its window. */
    void init(Dialog dialog);
}
