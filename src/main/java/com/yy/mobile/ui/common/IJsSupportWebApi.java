package com.yy.mobile.ui.common;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * What the screen around a web page offers the page's "ui" handlers: its title bar, back button and
 * the quick pay dialog.
 */
public interface IJsSupportWebApi {

    /**
     * The json strings come straight from the page. Each callback carries the answer back to it.
     */
    void setTitleWithBackground(String json, IApiModule.IJSCallback callback);

    void setNavigationBar(String json, IApiModule.IJSCallback callback);

    void setNavigationBarAppearance(String json, IApiModule.IJSCallback callback);

    void setNavigationBarTitle(String title);

    void showBackBtn();

    void hideBackBtn();

    void setNavigationRightButton(String json, IApiModule.IJSCallback callback);

    /**
     * payType is the page's value; the outcome goes back through callback.
     */
    void onShortCutPayDialog(String payType, IApiModule.IJSCallback callback);
}
