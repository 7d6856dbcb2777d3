// Replacement for the maker's web-page framework: the page delegate of a web screen that can also close or open screens.
package com.yy.mobile.ui.webactivity.webviewbussiness;

import com.yy.mobile.ui.utils.js.delegate.UIDelegate;

public interface UIDelegateEx extends UIDelegate {
    void finishActivity();

    /** Opens the installed app of that package. */
    void startActivity(String packageName);

    void hideBackBtn();

    /** Opens the page in a new web screen. */
    void toJSSupportedWebView(String url);

    void showBackBtn();
}
