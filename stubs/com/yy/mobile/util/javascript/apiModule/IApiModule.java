// Replacement for the maker's JS bridge framework: a module a page reaches by name through AndroidJSInterfaceV2.
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

public interface IApiModule {
    String moduleName();

    /** Runs the page's call; the string goes back to the page at once, later answers through callback. */
    String invoke(String method, String param, IJSCallback callback);

    void release();

    /** Sends a later answer to the page: result is JS source put in as the callback's argument. */
    interface IJSCallback {
        void invokeCallback(String result);
    }

    /** One named method of a module. */
    interface IApiMethod {
        String methodName();

        String invoke(String param, IJSCallback callback, Context context);
    }
}
