// Replacement for the host's channel-template components: the base of the plug-in's popups.
package com.yy.mobile.ui.basicchanneltemplate.component;

public class BasePopupComponent extends PopupComponent {
}
