// Replacement for the maker's JS bridge framework: runs a deferred handler call once it has an activity.
package com.yy.mobile.js;

public interface JsMethodDelegate {
    void executeJsMethod(ExecuteJsMethod method);
}
