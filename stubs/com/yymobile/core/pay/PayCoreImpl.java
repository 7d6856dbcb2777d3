// Stand-in for the host's billing core: nobody has paid, so every balance is 0 unless a test's own call sets one;
// a query is answered later on the main thread, as the billing server's answer would be; a payment is refused.
package com.yymobile.core.pay;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryRedDiamondAmount_EventArgs;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayCoreImpl implements IPayCore {
    private final Map<Long, Long> redDiamonds = new ConcurrentHashMap<>();

    /** A test's own call: what the billing server would hold for uid. */
    public void setRedDiamondAmount(long uid, long amount) {
        redDiamonds.put(uid, amount);
    }

    @Override
    public void queryRedDiamondAmount(final long uid) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Long amount = redDiamonds.get(uid);
                long value = amount == null ? 0 : amount;
                MLog.info("PayCore", "red diamonds of %d: %d", uid, value);
                RxBus.getDefault().post(new IPayClient_onQueryRedDiamondAmount_EventArgs(true, value));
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
