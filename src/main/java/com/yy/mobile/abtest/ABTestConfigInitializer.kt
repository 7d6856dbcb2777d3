/*
 * Sets up the A/B test SDK once per process and keeps this object bound to the event bus for login
 * events. setupABTest() binds first. On its first call only, it then runs initABTestSdk(). That
 * method starts the SDK with the app context and statistics key. It then gathers a
 * debug-environment flag, a stored uid and the channel id, all for a debug log line.
 */
package com.yy.mobile.abtest

import android.content.Context

import com.yy.abtest.YYABTestSDK
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.hiido.HiidoStatisticInfo
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

object ABTestConfigInitializer : EventCompat{
    private const val TAG = "ABTestConfigInitializer"

    /**
     * Created on the first bind and kept after unbinding, so later binds reuse the same binder.
     */
    private var mABTestConfigInitializerSniperEventBinder : EventBinder? = null

    override fun onEventBind() {
        if (mABTestConfigInitializerSniperEventBinder == null) {
            mABTestConfigInitializerSniperEventBinder = `ABTestConfigInitializer$$EventBinder`() 
        }
        mABTestConfigInitializerSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mABTestConfigInitializerSniperEventBinder != null) { 
            mABTestConfigInitializerSniperEventBinder!!.unBindEvent()
        }
    }

    private var hasInitAbTest = false

    /**
     * This binds the bus on every call, not only the first; the SDK is initialized on the first
     * call only.
     */
    fun setupABTest() {
        onEventBind()

        if (!hasInitAbTest) {
            // Set before initABTestSdk() runs, so a later call skips init even if the first
            // attempt threw.
            hasInitAbTest = true
            initABTestSdk()
        }
    }

    /**
     * The handler only logs the uid carried by the login event.
     */
    @BusEvent(sync = true)
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs) {
        val uid = busEventArgs.uid
        MLog.debug(TAG, "[onLoginSucceed] uid = $uid")
    }

    private fun initABTestSdk() {

        YYABTestSDK.getInstance().init(BasicConfig.getInstance().appContext,
                HiidoStatisticInfo.getHiidoAppKey(),
                "yymand")

        var useDebugEnv = false
        if (BasicConfig.getInstance().isDebuggable) {
            // The setting is read only in debuggable builds. A missing key reads as "PRODUCT", so
            // useDebugEnv stays false unless some other value was stored.
            val env = SharedPreferencesUtils.getDefaultPrf().getString("ABTEST_ENV_SETTING", "PRODUCT")
            useDebugEnv = env != "PRODUCT"
        }

        // Stays 0 when the preferences are null or any Throwable is raised while reading them. A
        // missing key is read as "0".
        var uidLong = 0L
        try {
            val pref = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, BasicConfig.getInstance().appContext.packageName + "_preferences", Context.MODE_PRIVATE)
            if (pref != null) {
                var uidStr = pref.getString("PREF_DEFAULT_UID", "0")
                uidLong = StringUtils.safeParseInt(uidStr).toLong()
            }
        } catch (ex: Throwable) {
            MLog.warn(TAG, "get uid error:" + ex)
        }

        val channelID = AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext)
        MLog.debug(TAG, "[initABTestSdk] uidLong = " + uidLong + ", "
                + "channel = " + channelID + ", "
                + "useDebugEnv = " + useDebugEnv + ", "
                + "appid = yymand, "
                + "hiidoid = " + HiidoStatisticInfo.getHiidoAppKey())
    }
}
