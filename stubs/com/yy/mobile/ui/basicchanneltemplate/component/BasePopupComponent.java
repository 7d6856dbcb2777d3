// Replacement for the host's channel-template components: the base of the plug-in's popups, shown with their
// arguments, hidden on request.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public class BasePopupComponent extends PopupComponent {
    public void show(FragmentManager manager, Bundle bundle) {
        setArguments(bundle);
        show(manager, getClass().getName());
    }

    public void hide() {
        dismissAllowingStateLoss();
    }
}
