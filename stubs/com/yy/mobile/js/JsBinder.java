// Replacement for the maker's JS bridge framework: a generated <module>$$Binder, the handler table of one JS module.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    /** Fills the name list and empties the handler cache; runs before invoke. */
    void inject();

    String invoke(String method, String param, IApiModule.IJSCallback callback, JsApiParam jsApiParam);

    boolean contains(String method);

    String getModuleName();

    /** Lets the cached handlers free what they hold. */
    void release();
}
