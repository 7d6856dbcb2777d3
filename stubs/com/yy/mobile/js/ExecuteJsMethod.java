// Replacement for the maker's JS bridge framework: a deferred handler call.
package com.yy.mobile.js;

import android.app.Activity;

public interface ExecuteJsMethod {
    void onExecuteJsMethod(Activity activity);
}
