// Stand-in for the host's billing core: nobody has paid, so every balance is 0;
// a query is answered later on the main thread, as the billing server's answer would be; a payment is refused.
package com.yymobile.core.pay;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public class PayCoreImpl implements IPayCore {
    @Override
    public void queryRedDiamondAmount(final long uid) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                MLog.info("PayCore", "red diamonds of %d: 0", uid);
                RxBus.getDefault().post(new IPayClient_onQueryRedDiamondAmount_EventArgs(true, 0));
            }
        });
    }

    /** No payment goes through here: the page is told it is unpaid (code -1). */
    @Override
    public void commonPayMethod(int payType, String payInfo, IApiModule.IJSCallback callback) {
        MLog.info("PayCore", "pay type %d refused: unpaid", payType);
        ResultData unpaid = new ResultData(-1);
        unpaid.msg = "unpaid";
        if (callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(unpaid) + "'");
        }
    }
}
