// Replacement for the host's bus events: a report screenshot uploaded to url (context: who asked).
package com.yy.mobile.plugin.main.events;

public class IReportUploadClient_onUploadSuccess_EventArgs {
    private final String url;
    private final int style;
    private final String title;
    private final String context;

    public IReportUploadClient_onUploadSuccess_EventArgs(String url, int style, String title, String context) {
        this.url = url;
        this.style = style;
        this.title = title;
        this.context = context;
    }

    public String getUrl() {
        return url;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }
}
