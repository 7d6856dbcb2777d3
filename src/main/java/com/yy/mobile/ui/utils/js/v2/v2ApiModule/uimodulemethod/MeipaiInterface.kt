/*
 * Answers the "device" JS method mpClientId with the clientId from the YY2MPInfoAction api, which
 * is looked up through ApiBridge.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser

import org.json.JSONObject

/**
 * 美拍相关提供给JS的接口
 */
class MeipaiInterface {

    @JsMethod(
        module = "device",
        methodName = "mpClientId",
        description = "获取美拍clientid，该值只有美拍渠道有"
    )
    fun mpClientId(
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        val yyMPInfoAction = ApiBridge.getApi(YY2MPInfoAction::class.java)
        // If the api or its info is missing, null reaches JSONObject.quote, which yields an empty
        // quoted string. The return value passes that quoted text through JsonParser once more.
        val mpInfo = yyMPInfoAction?.mpInfo
        callback?.invokeCallback("${JSONObject.quote(mpInfo?.clientId)}")
        return JsonParser.toJson(JSONObject.quote(mpInfo?.clientId))
    }
}
