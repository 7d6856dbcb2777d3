// Replacement for the maker's sniper event runtime: an object whose @BusEvent methods a binder wires to a bus.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
