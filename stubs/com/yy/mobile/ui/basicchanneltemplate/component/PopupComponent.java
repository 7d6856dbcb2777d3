// Replacement for the host's channel-template components: a popup (a dialog fragment) shown over a screen.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.support.v4.app.DialogFragment;

public class PopupComponent extends DialogFragment {
}
