// Replacement for the host's plug-in events: a plug-in's request to the host, posted on RxBus.
package com.yy.mobile.plugin;

public class PluginEntryEvent {
    private final String entryId;
    private final boolean show;

    public PluginEntryEvent(String entryId, boolean show) {
        this.entryId = entryId;
        this.show = show;
    }

    public String getEntryId() {
        return entryId;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "PluginEntryEvent(" + entryId + ", " + show + ")";
    }
}
