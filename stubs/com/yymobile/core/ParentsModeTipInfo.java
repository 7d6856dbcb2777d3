// Replacement for the host's parents-mode data: the tip dialog's title, message (a page may set it) and button.
package com.yymobile.core;

/** Default texts: "parents mode is on, some features are unavailable for now", title "parents mode", button "got it". */
public class ParentsModeTipInfo {
    private String content = "家长模式已开启，部分功能暂不可用";

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return "家长模式";
    }

    public String getMsgContent() {
        return content;
    }

    public String getOkLableStr() {
        return "我知道了";
    }
}
