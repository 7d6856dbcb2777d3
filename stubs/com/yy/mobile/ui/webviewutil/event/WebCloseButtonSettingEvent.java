// Replacement for the web-view library's bus events: a page shows (true) or hides its close button.
package com.yy.mobile.ui.webviewutil.event;

public class WebCloseButtonSettingEvent {
    private final boolean enable;

    public WebCloseButtonSettingEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
