// Stand-in for the live plug-in's billing core: no pay app is set up here, so nothing can be paid; a page that pays
// an order hears it is unpaid later on the main thread, as the pay app's answer would come.
package com.yymobile.core.pay;

import android.app.Activity;

import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class LivePluginPayCoreImpl implements ILivePluginPayCore {
    @Override
    public boolean isSupportWXPay() {
        return false;
    }

    @Override
    public void payByAli(Activity activity, String url, IApiModule.IJSCallback callback) {
        unpaid("alipay", url, callback);
    }

    @Override
    public void payByWX(String url, IApiModule.IJSCallback callback) {
        unpaid("weixin", url, callback);
    }

    private void unpaid(String way, String url, final IApiModule.IJSCallback callback) {
        MLog.info("LivePluginPayCore", "%s order %s: unpaid", way, url);
        final ResultData result = new ResultData(-1);
        result.msg = "unpaid";
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(result) + "'");
                }
            }
        });
    }
}
