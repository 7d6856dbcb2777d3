// Replacement for the maker's sniper event runtime: binds one target's @BusEvent methods to the bus.
package com.yy.android.sniper.api.event;

public interface EventBinder {
    void bindEvent(Object target);

    void unBindEvent();
}
