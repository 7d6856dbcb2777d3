// Stand-in for the live plug-in's billing core: the pay apps it can use.
package com.yymobile.core.pay;

public interface ILivePluginPayCore {
    boolean isSupportWXPay();
}
