// Replacement for the maker's router: the kinds of route.
package com.yy.mobile.android.arouter.facade.annotation.enums;

public enum RouteType {
    ACTIVITY,
    FRAGMENT,
    PROVIDER
}
