/*
 * Answers a JavaScript getSugToken call with the channel link core's getReToken value in the msg
 * field of a ResultData. The result is passed to the optional callback as single-quoted JSON and
 * is also returned.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

/**
 * 获取finfo中的reToken
 */
public class GetSugToken {


    @JsMethod(methodName = "getSugToken", description = "返回列表页推荐来源token", module = "ui")
    public ResultData invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        ResultData resultData = new ResultData();
        try {
            // The token is read only when extend info exists; otherwise msg keeps its default and
            // code stays unchanged. Any exception sets code to -1 while msg keeps its prior value.
            if (ICoreManagerBase.getChannelLinkCore().getExtendInfo() != null) {
                resultData.msg = ICoreManagerBase.getCore(IChannelLinkCore.class).getReToken();
            }
        } catch (Exception e) {
            MLog.error("DataModule", "getSugToken error=" + (null == e ? "null" : e.getMessage()));
            resultData.code = -1;
        }

        if (callback != null) {
            String result = JsonParser.toJson(resultData);
            callback.invokeCallback("'" + result + "'");
        }
        return resultData;
    }
}
