// Replacement for the maker's JS bridge framework: side data of a call (the page's context).
package com.yy.mobile.js;

import java.lang.ref.WeakReference;

public class JsApiParam {
    private WeakReference<?> contextHolder;

    public WeakReference<?> getContextHolder() {
        return contextHolder;
    }

    public void setContextHolder(WeakReference<?> contextHolder) {
        this.contextHolder = contextHolder;
    }
}
