// Replacement for the maker's router: runs before an activity route is opened; it continues or interrupts.
package com.yy.mobile.android.arouter.facade.template;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
