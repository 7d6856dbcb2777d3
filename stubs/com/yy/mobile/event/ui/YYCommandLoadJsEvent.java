// Replacement for the host's bus events: the YY-command page has loaded its script.
package com.yy.mobile.event.ui;

public class YYCommandLoadJsEvent {
}
