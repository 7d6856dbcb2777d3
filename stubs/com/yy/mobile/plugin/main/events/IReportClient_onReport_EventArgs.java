// Replacement for the host's bus events: a report's result code and the extend info it was sent with.
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IReportClient_onReport_EventArgs {
    private final int code;
    private final Map<String, String> data;

    public IReportClient_onReport_EventArgs(int code, Map<String, String> data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
