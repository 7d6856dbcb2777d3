// Replacement for the maker's REST navigation library: a handler for the URIs matching authority/path
// (UriMatcher patterns: * one segment, # a number).
package com.yy.mobile.ui.utils.rest.base;

public interface IRestApiEx extends Runnable {
    String getAuthority();

    String getPath();

    void setParam(INavParam param);

    INavParam getParam();
}
