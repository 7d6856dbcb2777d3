// Stand-in for the live plug-in's billing core: no pay app is set up here, so nothing can be paid.
package com.yymobile.core.pay;

public class LivePluginPayCoreImpl implements ILivePluginPayCore {
    @Override
    public boolean isSupportWXPay() {
        return false;
    }
}
