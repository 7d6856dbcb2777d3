// Stand-in for the live plug-in's billing core: the pay apps it can use; pays an order URL through Alipay or WeChat,
// the answer goes to the callback.
package com.yymobile.core.pay;

import android.app.Activity;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface ILivePluginPayCore {
    boolean isSupportWXPay();

    void payByAli(Activity activity, String url, IApiModule.IJSCallback callback);

    void payByWX(String url, IApiModule.IJSCallback callback);
}
