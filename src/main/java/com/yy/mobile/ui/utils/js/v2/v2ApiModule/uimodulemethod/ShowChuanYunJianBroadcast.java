/*
 * Turns a JSON argument with uid, nick and content into a public chat message event on the RxBus.
 * It reports the outcome as ResultData JSON, both returned and passed to the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IWebViewClient_showPublicChatMessage_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * Description :该接口不再维护
 */
public class ShowChuanYunJianBroadcast {

    @JsMethod(module = "ui", methodName = "showChuanYunJianBroadcast", description = "该接口不再维护，之前是为了展示周星穿云箭广播")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String param,
                         @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {

        ResultData resultData = new ResultData();
        try {
            // A null or malformed param throws here and is caught below, which sets code -1
            // without posting anything.
            JSONObject json = new JSONObject(param);
            // Missing keys default to empty strings, so a partial object still posts an event.
            String uid = json.optString("uid", "");
            String nick = json.optString("nick", "");
            String content = json.optString("content", "");
            RxBus.getDefault().post(new IWebViewClient_showPublicChatMessage_EventArgs(StringUtils.safeParseLong(uid), nick, content));
        } catch (Exception e) {
            MLog.error("ShowChuanYunJianBroadcast", e);
            resultData.code = -1;
        }

        String ret = JsonParser.toJson(resultData);
        if (callback != null) {
            // Unlike most sibling methods, the callback gets the JSON unquoted, identical to the
            // returned string.
            callback.invokeCallback(ret);
        }
        return ret;
    }
}
