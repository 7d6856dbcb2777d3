// Replacement for the maker's JS bridge framework: a handler that frees what it holds when its page goes.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
