// Replacement for the host's bus events: the report reasons by type id, in display order.
package com.yy.mobile.plugin.main.events;

import java.util.LinkedHashMap;

public class IReportClient_updateReportTypeList_EventArgs {
    private final LinkedHashMap<Integer, String> types;

    public IReportClient_updateReportTypeList_EventArgs(LinkedHashMap<Integer, String> types) {
        this.types = types;
    }

    public LinkedHashMap<Integer, String> getTypes() {
        return types;
    }
}
