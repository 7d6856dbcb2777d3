/*
 * Reads environment overrides from a JSON file on external storage and applies them. startCheck
 * reads the file on the io scheduler through getEnvSettingInfoForSDcard, which emits at most one
 * EnvSettingInfo, and hands it to save. save treats each field on its own: 1 and 2 choose between
 * two options (Product or Test for uri and svc, removing or writing the SDK config file for
 * yysdk). Null or any other number leaves that setting as it is.
 */
package com.yy.mobile.ui.utils

import android.os.Environment
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.yy.mobile.ui.setting.EnvSettingActivity
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yy.mobile.uniondif.SignalAPConfigManager
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.BaseEnv
import com.yymobile.core.Env
import com.yymobile.core.EnvUriSetting
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class EnvManager {
    /**
     * Gson target; a key missing from the file stays null and save skips it, so {"uri":2} switches
     * only the uri setting to Test.
     */
    class EnvSettingInfo{
        @SerializedName("uri")
        var uri:Int? = null
        @SerializedName("svc")
        var svc:Int? = null
        @SerializedName("yysdk")
        var yysdk:Int? = null
        @SerializedName("appid")
        var appid:Int? = null
        @SerializedName("hiido")
        var hiido:Int? = null
    }

    /**
     * Returns null when external storage is not mounted; callers test the result with
     * TextUtils.isEmpty.
     */
    fun getSDPath(): String? {
        var sdDir:File? = null
        val sdCardExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        if (sdCardExist) {
            MLog.info("EnvManager","sdCardExist = $sdCardExist")
            sdDir = Environment.getExternalStorageDirectory()
        }
        return sdDir?.toString()
    }

    private fun getEnvSettingInfoForSDcard(): Observable<EnvSettingInfo> {
        return Observable.create { emitter ->
            try {
                val sdPath = getSDPath()
                // No path, no file, a null read or an empty file complete without emitting, so
                // save is not called.
                if (!TextUtils.isEmpty(sdPath)){
                    val jsonfile = File("$sdPath/yysdk/vivo_evn_setting.json")
                    if (jsonfile.exists()){
                        val json  = FileUtil.readBytes(jsonfile)
                        json?.let {
                            if (json.isNotEmpty()){
                                val data = String(json)
                                // Malformed JSON makes Gson throw, and the catch routes that to
                                // onError.
                                val rsp = Gson().fromJson(data, EnvSettingInfo::class.java)
                                emitter.onNext(rsp)
                            }
                        }
                    }
                }
            }catch (e:Exception){
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    /**
     * Kept so that a repeated startCheck disposes the previous read before starting another.
     */
    var disposable:Disposable? = null
    fun startCheck(){
        disposable?.dispose()
        // There is no observeOn, so save also runs on an io thread.
        disposable = getEnvSettingInfoForSDcard()
                .subscribeOn(Schedulers.io())
                .subscribe({ rsp ->
                    MLog.info("EnvManager","rsp ${Gson().toJson(rsp)}")
                    save(rsp)
                }, {error ->
                    MLog.error("EnvManager","getEnvSettingInfoForSDcard error",error)
                }, {
                    MLog.info("EnvManager","getEnvSettingInfoForSDcard over")
                })
    }

    /**
     * "uri": 2,配置测试
     * "svc":2,信令配置
     * */
    fun save(envSettingInfo: EnvSettingInfo){
        //环境
        if (envSettingInfo.uri == 1) {
            Env.instance().setUriSetting(EnvUriSetting.Product)
        } else if (envSettingInfo.uri == 2) {
            Env.instance().setUriSetting(EnvUriSetting.Test)
        }

        //信令设置
        if (envSettingInfo.svc == 1) {
            Env.instance().setSvcSetting(BaseEnv.SvcSetting.Product, BaseEnv.SvcFlavorSetting.VIVO)
            // svc 1 passes an empty config string; svc 2 passes mYYsdkTestString, the same text
            // that yysdk 2 writes to the SDK config file.
            SignalAPConfigManager.setSignalApConfig("")
        } else if (envSettingInfo.svc == 2) {
            Env.instance().setSvcSetting(BaseEnv.SvcSetting.Test, BaseEnv.SvcFlavorSetting.VIVO)
            SignalAPConfigManager.setSignalApConfig(EnvSettingActivity.mYYsdkTestString)
        }

        //YY SDK
        if (envSettingInfo.yysdk == 1) {
            delYYSDKEnt()
        } else if (envSettingInfo.yysdk == 2) {
            // Writes only if the file is absent, so an existing config keeps its content.
            saveYYSDKEnt(EnvSettingActivity.mYYsdkTestString)
        }

        if (envSettingInfo.appid == 1){
            LiveKitAppidManager.setCurChannel(LiveKitAppidManager.CHANNEL.VIVOPRODUCT)
        }else if (envSettingInfo.appid == 2){
            LiveKitAppidManager.setCurChannel(LiveKitAppidManager.CHANNEL.VIVOTEST)
        }
        // The hiido number is passed unchanged to setHiidoEnv.
        if (envSettingInfo.hiido == 1){
            Env.instance().setHiidoEnv(1)
        }else if (envSettingInfo.hiido == 2){
            Env.instance().setHiidoEnv(2)
        }
    }

    /**
     * Empty data, an unknown path or an existing file each skip the write.
     */
    private fun saveYYSDKEnt(data: String) {
        if (!TextUtils.isEmpty(data)) {
            val sdPath = getSDPath()
            var isFileExist = FileUtil.isFileExist("$sdPath/yysdk/" + EnvSettingActivity.mYYSdkConfigPath)
            if (!TextUtils.isEmpty(sdPath) && !isFileExist) {
                FileUtil.writeBytes("$sdPath/yysdk", EnvSettingActivity.mYYSdkConfigPath, data.toByteArray())
            }
        }
    }

    /**
     * Deletes only when the storage path is known and the file exists.
     */
    private fun delYYSDKEnt() {
        val sdPath = getSDPath()
        if (!TextUtils.isEmpty(sdPath)){
            val isFileExist =  FileUtil.isFileExist( "$sdPath/yysdk/" + EnvSettingActivity.mYYSdkConfigPath)
            if (isFileExist)
                FileUtil.deleteFile( "$sdPath/yysdk", EnvSettingActivity.mYYSdkConfigPath)
        }
    }
}
