/*
 * Handles the "openCameraOrAlbumCommon" JS call by turning a type parameter into a permission
 * check, followed by an image or file pick through ChooseWebImageHelper. The call needs an
 * Activity context; without one it reports code -1 at once. The type comes either from the raw
 * parameter as a plain integer or from the "type" field of a JSON object. Values 1, 2 and 3 choose
 * album-and-camera, album only or file, and any other value reports code -1 with a message. The
 * permission check runs on its own, so the reply to JS is sent straight away and carries neither
 * the pick nor the permission outcome.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod

import android.app.Activity
import android.content.Context

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.permission.AndroidPermission
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * @desc 专门 提供给人工客服页面打开相机，相册使用。
 */
open class OpenCameraOrAlbumCommon {

    companion object {
        private const val TAG = "OpenCameraOrAlbumCommon"
    }

    @JsMethod(
        module = "ui",
        methodName = "openCameraOrAlbumCommon",
        description = "专门提供给人工客服页面打开相机、相册使用"
    )
    operator fun invoke(
        @Param(type = ParamType.JSON_PARAM) param: String,
        @Param(type = ParamType.CROSS_PROCESS_CONTEXT) context: Context,
        @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?
    ): String {
        MLog.info(TAG, "marlow openCameraOrAlbumCommon")
        val resultData = ResultData()
        val andPermission: AndroidPermission =
            ICoreManagerBase.getCore(AndroidPermission::class.java)
        // A context that is not an Activity stops here with code -1, before any parsing or
        // permission request.
        if (context !is Activity) {
            MLog.error(TAG, "stop invoke openCameraOrAlbumCommon ,contextHolder is null.")
            resultData.code = -1
            callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
            return JsonParser.toJson(resultData)
        }
        var jsonObject: JSONObject
        // A parameter such as "2" parses directly. Anything non-numeric, or the literal "-1",
        // yields -1 and is then retried as JSON; for example, {"type":3} gives 3.
        val type = param.toIntOrNull() ?: -1
        var verifyEntranceType = type
        if (type == -1) {
            try {
                jsonObject = JSONObject(param)
                // optInt gives 0 when "type" is missing or not numeric, which lands in the else
                // branch. A parse failure is only logged and leaves the value at -1, which also
                // ends in the else branch.
                verifyEntranceType = jsonObject.optInt("type")
            } catch (e: JSONException) {
                MLog.error(
                    TAG, "stop invoke openCameraOrAlbumCommon,"
                            + "invalid error=" + e
                )
            }
        }
        when (verifyEntranceType) {
            // Type 1 needs the camera permission plus both storage permissions. If any is denied,
            // only a log line is written and the picker is not opened.
            1 -> {
                //打开相机或相册
                andPermission.checkPermission(
                    context,
                    listOf(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ),
                    {
                        ChooseWebImageHelper.checkAndUploadImage(
                            ChooseWebImageHelper.CHOOSE_WEB_IMAGE_FROM_ALBUM_AND_CAMERA,
                            context
                        )
                    },
                    {
                        MLog.info(
                            TAG,
                            "stop invoke checkAndUploadImage,without camera,sadcard permission."
                        )
                    }
                )
            }
            // Type 2 opens the album only, so it asks for read-storage access alone.
            2 -> {
                //只打开相册
                andPermission.checkPermission(
                    context,
                    listOf("android.permission.READ_EXTERNAL_STORAGE"),
                    {
                        ChooseWebImageHelper.checkAndUploadImage(
                            ChooseWebImageHelper.CHOOSE_WEB_IMAGE_FROM_ALBUM,
                            context
                        )
                    },
                    {
                        MLog.info(
                            TAG,
                            "stop invoke checkAndUploadImage,without sadcard permission."
                        )
                    }
                )
            }
            // Type 3 asks for the same single read permission as type 2 but picks from files
            // instead.
            3 -> {
                //只打开文件
                andPermission.checkPermission(
                    context,
                    listOf("android.permission.READ_EXTERNAL_STORAGE"),
                    {
                        ChooseWebImageHelper.checkAndUploadImage(
                            ChooseWebImageHelper.CHOOSE_WEB_IMAGE_FROM_FILE,
                            context
                        )
                    },
                    {
                        MLog.info(
                            TAG,
                            "stop invoke checkAndUploadImage,without sadcard permission."
                        )
                    }
                )
            }
            else -> {
                MLog.error(TAG, "stop invoke openCameraOrAlbumCommon,type not found.")
                // Only this branch fills in resultData, with code -1 and the message text.
                resultData.code = -1
                resultData.data = "stop invoke openCameraOrAlbumCommon,type not found."
            }
        }
        // For types 1 to 3, resultData is sent unchanged as soon as the check starts, so the page
        // cannot tell from it whether a picker opened.
        callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
        return JsonParser.toJson(resultData)
    }
}
