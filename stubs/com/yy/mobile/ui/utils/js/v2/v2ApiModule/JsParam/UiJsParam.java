// Replacement for the maker's JS bridge framework: call data of the "ui" module (page delegate, page API holders).
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;

import java.lang.ref.WeakReference;

public class UiJsParam extends BaseCrossProcessApiParam {
    private UIDelegate mUiDelegate;
    private WeakReference<?> mIJsSupportWebApiHolder;
    private WeakReference<?> mWebviewCommonMethodHolder;

    public UIDelegate getMUiDelegate() {
        return mUiDelegate;
    }

    public void setMUiDelegate(UIDelegate uiDelegate) {
        mUiDelegate = uiDelegate;
    }

    public WeakReference<?> getMIJsSupportWebApiHolder() {
        return mIJsSupportWebApiHolder;
    }

    public void setMIJsSupportWebApiHolder(WeakReference<?> holder) {
        mIJsSupportWebApiHolder = holder;
    }

    public WeakReference<?> getMWebviewCommonMethodHolder() {
        return mWebviewCommonMethodHolder;
    }

    public void setMWebviewCommonMethodHolder(WeakReference<?> holder) {
        mWebviewCommonMethodHolder = holder;
    }
}
