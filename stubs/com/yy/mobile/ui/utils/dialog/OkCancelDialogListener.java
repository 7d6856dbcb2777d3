// Replacement for the maker's dialog library: the answer to an OK / cancel dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onCancel();

    void onOk();
}
