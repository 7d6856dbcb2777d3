// Replacement for the maker's dialog library: the answer to an OK dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
