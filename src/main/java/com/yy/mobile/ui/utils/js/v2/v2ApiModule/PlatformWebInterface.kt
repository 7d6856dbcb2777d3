/*
 * Exposes three "ui" JS methods that give a web page channel data: the source type from
 * RevenueInfo, the union open id and the union login token. The first two read their value at once
 * and send the same single-quoted JSON string both to the optional callback and as the return
 * value. The token is fetched asynchronously and reaches the page only through the callback.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.baseapi.common.RevenueInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

class PlatformWebInterface {

    /**
     * 渠道打开来源类型
     */
    @JsMethod(
        module = "ui",
        methodName = "channeltype",
        description = "提供消费渠道来源"
    )
    fun channeltype(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        MLog.info(TAG, "--channeltype--")
        val revenueInfo: RevenueInfo = Spdt.of(RevenueInfo::class.java)
        // The source type is JSON-encoded and then wrapped in single quotes, and that wrapped form
        // goes both to the callback and to the caller.
        val jsonStr = JsonParser.toJson(revenueInfo.srcType)
        val result = "'$jsonStr'"
        callback?.invokeCallback(result)
        return result
    }

    /**
     * 渠道OpenId
     */
    @JsMethod(
        module = "ui",
        methodName = "channelid",
        description = "提供联运方openid"
    )
    fun channelid(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {

        // A null open id becomes an empty string, so the page still receives a value.
        val openId = LoginUtil.getUnionOpenId() ?: ""
        MLog.info(TAG, String.format("channelid = %s", openId))
        val jsonStr = JsonParser.toJson(openId)
        val result = "'$jsonStr'"
        callback?.invokeCallback(result)
        return result
    }


    @JsMethod(
        module = "ui",
        methodName = "channeltoken",
        description = "提供联运方登录认证token"
    )
    fun channeltoken(@Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        // The callback fires only when the emitted pair's first flag is true. A false flag sends
        // nothing, and an error is only logged, so in either case the page may never hear back.
        LoginUtil.getUnionToken().subscribe(
            Consumer {
                if (it.first) {
                    val jsonStr = JsonParser.toJson(it.second)
                    val result = "'$jsonStr'"
                    callback?.invokeCallback(result)
                }
            },
            Consumer {
                MLog.error(TAG, "getUnionToken error", it)
            }
        )
        // This returns right away, before the token arrives, so the return value never carries the
        // token.
        return JsonParser.toJson("''")
    }


    companion object {

        const val TAG = "PlatformWebInterface"

    }
}
