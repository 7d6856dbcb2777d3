// Replacement for the maker's dialog library: shows a screen's dialogs one after another.
package com.yy.mobile.ui.utils.dialog;

import android.content.Context;

public class DialogLinkManager {
    private final Context context;

    public DialogLinkManager(Context context) {
        this.context = context;
    }
}
