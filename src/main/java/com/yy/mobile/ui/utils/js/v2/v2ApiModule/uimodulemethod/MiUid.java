/*
 * Returns the union open id to the page synchronously, both as the return value and through the
 * callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

public class MiUid {

    @JsMethod(
            module = "ui",
            methodName = "miuid",
            description = "获取小米渠道的小米uid"
    )
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        String uid = LoginUtil.getUnionOpenId();
        // The callback is called only for a non-empty id; an empty or null id leaves the callback
        // unanswered and is logged instead.
        if (!StringUtils.isEmpty(uid)) {
            if (callback != null) {
                callback.invokeCallback("'" + JsonParser.toJson(uid) + "'");
            }
        } else {
            // Replaces a null id, so the return value is the JSON encoding of an empty string
            // rather than of null.
            uid = "";
            MLog.info("MiUid", "miuid is null");
        }
        return JsonParser.toJson(uid);
    }
}
