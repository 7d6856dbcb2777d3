// Replacement for the host's bus events: the YY-command page asks to close its popup.
package com.yy.mobile.event.ui;

public class YYCommandCloseEvent {
}
