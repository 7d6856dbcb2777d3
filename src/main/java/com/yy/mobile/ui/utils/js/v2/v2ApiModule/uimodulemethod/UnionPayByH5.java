/*
 * Checks for an order id and hands it, the pay type and the page's callback to the pay core. This
 * method answers the callback itself only when it fails, so a started payment is answered by the
 * pay core alone.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.pay.IPayCore;

import org.json.JSONObject;

/**
 * JS bridge method "ui.onUnionPayByH5OrderId": the H5 cashier hands over {"orderId", "paytype"}; the billing
 * core pays it and answers the callback. No order id: code -1, to the callback too.
 */
public class UnionPayByH5 {
    @JsMethod(module = "ui", methodName = "onUnionPayByH5OrderId", description = "H5收银台订单支付")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject json = new JSONObject(param);
            // A missing orderId becomes "" and is rejected below with a message.
            String orderId = json.optString("orderId");
            if (orderId.isEmpty()) {
                resultData.code = -1;
                resultData.msg = "orderId is empty";
            } else {
                // paytype defaults to -1 when absent. The callback object is passed on, so from
                // here on the pay core decides when the page is answered.
                ICoreManagerBase.getCore(IPayCore.class).commonPayMethod(json.optInt("paytype", -1), orderId, callback);
            }
        } catch (Exception e) {
            MLog.error("UnionPayByH5", "stop invoke onUnionPayByH5OrderId, " + e);
            resultData.code = -1;
        }
        // A non-zero code means the pay core was never reached, or it threw, so the answer is sent
        // here. On success, calling back here too would answer the page twice.
        if (resultData.code != 0 && callback != null) {
            callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
        }
        return JsonParser.toJson(resultData);
    }
}
