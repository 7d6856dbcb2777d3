// Replacement for the SmartRefreshLayout library (repackaged by the maker): the header of a pull-to-refresh layout.
package com.yy.mobile.smartrefresh.layout.api;

public interface RefreshHeader {
}
