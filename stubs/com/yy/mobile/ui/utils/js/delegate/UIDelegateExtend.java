// Replacement for the maker's web-page framework: a page delegate that answers some "ui" calls itself.
package com.yy.mobile.ui.utils.js.delegate;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface UIDelegateExtend extends UIDelegate {
    String invokeFromWebPage(String module, String method, String param, IApiModule.IJSCallback callback, Context context);
}
