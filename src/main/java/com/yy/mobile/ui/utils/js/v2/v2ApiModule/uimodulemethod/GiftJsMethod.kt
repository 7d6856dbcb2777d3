/*
 * Answers the "webAppType" JS call with the source type read from RevenueInfo, and uses an empty
 * string when that lookup throws.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.baseapi.common.RevenueInfo
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class GiftJsMethod {
    @JsMethod(
        module = "ui",
        methodName = "webAppType",
        description = "获取web_app_type"
    )
    operator fun invoke(
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        var webAppType = ""
        try {
            // Any lookup failure is logged and leaves the type as an empty string.
            webAppType = Spdt.of(RevenueInfo::class.java).srcType
        } catch (e: Exception) {
            MLog.error(TAG, "", e)
        }

        // The callback gets the JSON wrapped in single quotes, while the return value is the same
        // JSON without the quotes.
        callback?.invokeCallback("'${JsonParser.toJson(webAppType)}'")
        return JsonParser.toJson(webAppType)
    }

    companion object {
        const val TAG = "GiftJsMethod"
    }
}
