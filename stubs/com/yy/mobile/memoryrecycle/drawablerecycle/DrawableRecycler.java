// Replacement for the maker's memory-recycle library: the switch that turns automatic drawable recycling on or off.
package com.yy.mobile.memoryrecycle.drawablerecycle;

import com.yy.mobile.util.log.MLog;

public class DrawableRecycler {

    private static volatile boolean switchOn = false;

    /** Keeps the new state of the switch. */
    public static void updateSwitch(boolean on) {
        if (switchOn != on) {
            MLog.info("DrawableRecycler", "auto recycle drawable switch: %s -> %s", switchOn, on);
        }
        switchOn = on;
    }
}
