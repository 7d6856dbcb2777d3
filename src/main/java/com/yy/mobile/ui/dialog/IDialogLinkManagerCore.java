package com.yy.mobile.ui.dialog;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

/**
 * Core holding the dialog manager of the screen in front, so handlers without a screen of their own
 * can show dialogs on it.
 */
public interface IDialogLinkManagerCore {

    /** The front screen's dialog manager, or null when no screen has set one. */
    DialogLinkManager getDialogLinkManager();
}
