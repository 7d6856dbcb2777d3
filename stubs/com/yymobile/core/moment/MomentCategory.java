// Replacement for the host's moment types: the categories of the moment list.
package com.yymobile.core.moment;

public class MomentCategory {
    /** The mixed list (followed and recommended moments). */
    public static int MOMENT_MIX_LIST() {
        return 0;
    }
}
