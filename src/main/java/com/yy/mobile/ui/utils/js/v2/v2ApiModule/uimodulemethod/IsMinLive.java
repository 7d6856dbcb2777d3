/*
 * Tells the web page whether the live room is minimized, meaning the user is still in a channel
 * but not on the live component page. The flag goes only to the callback, as a quoted JSON string.
 * The returned ResultData has code -1 when the context is not an Activity, when the delegate is
 * missing, or when anything throws.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import android.app.Activity;
import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.live.basic.DataHolder;
import com.yy.mobile.ui.utils.js.delegate.UIDelegate;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelState;

import org.json.JSONObject;

public class IsMinLive {

    @JsMethod(module = "ui", methodName = "isMinLive", description = "返回字段1/0，当前是否在直播间内")
    public String invoke(@Param(type = ParamType.CONTEXT) Context context,
                         @Param(type = ParamType.JS_PARAM) UiJsParam jsApiParam,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        final ResultData resultData = new ResultData();
        final JSONObject isMinLive = new JSONObject();
        final UIDelegate uiDelegate = null == jsApiParam ? null : jsApiParam.getMUiDelegate();
        try {
            final Activity act = null == context ? null : context instanceof Activity ? (Activity) context : null;
            if (null != act && null != uiDelegate) {
                // Stays 0 unless both conditions hold. For example, isInLiveComponent false with
                // state In_Channel gives 1, while being on the live page gives 0 even inside a
                // channel.
                int result = 0;
                //不在直播组件页面但仍在频道内，即直播间处于缩小状态
                if (!DataHolder.isInLiveComponent &&
                        ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
                    result = 1;
                }
                // Stored as the string 1 or 0, not as a number.
                isMinLive.put("isMinLive", String.valueOf(result));
                if (null != callback) {
                    // JSONObject.quote turns the object text into a JSON string literal, so the
                    // page receives the isMinLive object escaped inside double quotes.
                    callback.invokeCallback(JSONObject.quote(isMinLive.toString()));
                }
            } else {
                // Both an Activity context and a delegate are required. On this path the callback
                // is never invoked, and only the -1 in the return value reports the failure.
                MLog.error("IsMinLive", "invoke isMinLive: contextHolder is null.");
                resultData.code = -1;
            }
        } catch (Exception e) {
            MLog.error("IsMinLive", e);
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }
}
