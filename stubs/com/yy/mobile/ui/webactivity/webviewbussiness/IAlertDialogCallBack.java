// Replacement for the maker's web-page framework: the answer of a page's three-button alert.
package com.yy.mobile.ui.webactivity.webviewbussiness;

public interface IAlertDialogCallBack {
    void onPositiveButtonClicked();

    void onMiddleButtonClicked();

    void onNegativeButtonClicked();
}
