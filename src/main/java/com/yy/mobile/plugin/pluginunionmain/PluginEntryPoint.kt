/*
 * Serves as the plugin's entry object for the plugin manager, as a single enum constant.
 * initialize wires up the process once: Darts factories, the global application context, routing
 * with injected route data, JS bindings and UI methods, start-up tasks, AB-test statistics and a
 * config pull. mainEntry routes an intent by its action string to a core service, an activity
 * launch, a statistics event, a bus post or a web view. Any other action goes to DelayTaskImpl's
 * dispatcher.
 */
package com.yy.mobile.plugin.pluginunionmain

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup

import com.duowan.mobile.jsannotation.PluginInit
import com.example.configcenter.Publess
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`mainapi$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`pluginunionmain$$$DartsFactory$$$proxy`
import com.yy.android.sniper.apt.darts.`yymobile_core$$$DartsFactory$$$proxy`
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.YYMobileApp
import com.yy.mobile.android.arouter.core.ARouterHook
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.config.SignalTestConfig
import com.yy.mobile.entrypoint.annotation.LibEntryPoint
import com.yy.mobile.feedback.repo.UnionReportRepository
import com.yy.mobile.gslb.GslbCore
import com.yy.mobile.hiido.HiidoStatisticHelper
import com.yy.mobile.js.JsBinders
import com.yy.mobile.plugin.PluginEntryEvent
import com.yy.mobile.plugin.main.init.DelayTaskImpl
import com.yy.mobile.task.StartupManager
import com.yy.mobile.ui.home.utils.LivingHomeChannelUtils
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.UIModuleMethods
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.CoreManager
import com.yymobile.core.jscallmethod.IJsMethodPluginCore
import com.yymobile.core.livepush.ILivePushCore
import com.yymobile.core.statistic.IHiidoStatisticCore
import com.yymobile.core.subscribe.ISubscribeCore

import io.reactivex.functions.Consumer

@PluginInit
@LibEntryPoint(priority = 2)
enum class PluginEntryPoint : IPluginEntryPoint {
    /**
     * With its only constant, the enum gives one entry instance per process.
     */
    INSTANCE;

    /**
     * This stays null until initialize runs inject, and addPluginRouteMap receives whatever inject
     * left here.
     */
    @PluginInitalizer
    @JvmField
    var initalizer: IPluginInitalizer? = null
    override fun initialize(manager: IPluginManager) {
        MLog.info("MainPluginEntryPoint", "initialize")
        // The returned value is discarded, so this line exists only for what get() does when
        // called.
        PluginBus.get()
        dartsInitialize()
        // Routing and the start-up tasks below use gContext.
        YYMobileApp.gContext = BasicConfig.getInstance().appContext as Application
        ARouterHook.changeImplement()
        // inject fills initalizer, which addPluginRouteMap then reads.
        ARouter.init(BasicConfig.getInstance().appContext as Application)
        ARouter.getInstance().inject(this)
        ARouter.getInstance().addPluginRouteMap(initalizer)
        JsBinders.initPlugin(this)
        // Keys already present in uiMethods are replaced by this plugin's entries.
        CoreManager.getCore(IJsMethodPluginCore::class.java).uiMethods.putAll(UIModuleMethods().methods)
        StartupManager.instance().start()
        HiidoStatisticHelper.initHiidoAbTest()
        // The success consumer ignores the value. Errors go to an error consumer tagged
        // pluginunionmainEntry, so a failed pull does not reach RxJava's missing-error handler.
        Publess.of(SignalTestConfig::class.java).pull()
                .subscribe(Consumer<Any?> { },
                        RxUtils.errorConsumer("pluginunionmainEntry"))
        // Report repository setup is skipped only for the MEIPAI flavor.
        if (Spdt.currentFlavor() !is MEIPAI) UnionReportRepository.init()
    }

    fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent without an action returns at once, and nothing is dispatched.
        val action: String = intent.action ?: return
        MLog.info("pluginunionmainEntry", "main entry action: %s", action)
        // Actions are checked in order and the first match wins; only an action matching none of
        // them falls through to DelayTaskImpl.
        if (TextUtils.equals("RE_INVOKE_NOTICE_REQ", action)) {
            CoreManager.getCore(ILivePushCore::class.java).reinvokeNoticeReq()
        } else if ("TASK_JOIN_CHANNEL" == action) {
            val bundle = intent.extras
            if (bundle != null) {
                // If the bundle or the joinChannelInfo extra is missing, nothing happens.
                val extendInfo = bundle.getSerializable("joinChannelInfo") as HashMap<String, String>?
                if (extendInfo != null) {
                    LivingHomeChannelUtils.joinChannel(activity, extendInfo)
                }
            }
        } else if (TextUtils.equals("QUERY_BOOK_ANCHOR_BATCH_REQ", action)) {
            // The user id defaults to 0 when the extra is absent. The batch query runs only for a
            // logged-in user and a non-empty uid list.
            val userId = intent.getLongExtra("userId", 0)
            val uidList = intent.getSerializableExtra("uidList") as ArrayList<Long>?
            if (LoginUtil.isLogined() && !FP.empty(uidList)) {
                CoreManager.getCore(ISubscribeCore::class.java).queryBookAnchorBatchReq(userId, uidList)
            }
        } else if (TextUtils.equals("START_NEW_ACTIVITY", action)) {
            val targetActivityFullName = intent.getStringExtra("target_activity")
            // Any throwable from the launch or the report is logged here. A launch that fails for
            // an unknown class name therefore also skips the report below.
            try {
                if (!TextUtils.isEmpty(targetActivityFullName)) {
                    // With a null activity, the component stays null and no activity is started,
                    // but a matching name is still reported below.
                    val cn = activity?.let { ComponentName(it, targetActivityFullName) }
                    val mainUIIntent = Intent()
                    mainUIIntent.component = cn
                    activity?.startActivity(mainUIIntent)
                }

                // Matching is by substring, so any class name containing QrCodeScanActivity
                // triggers the statistics event.
                if (!TextUtils.isEmpty(targetActivityFullName) && targetActivityFullName!!.contains("QrCodeScanActivity")) {
                    val pro = Property()
                    pro.putString("key1", "3")
                    val reportUid = LoginUtil.getUid()
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(reportUid, "53801", "0002", pro)
                }
            } catch (throwable: Throwable) {
                MLog.error("pluginunionmainEntry", "%s", throwable)
            }

        } else if (TextUtils.equals("START_MAIN", action)) {
            RxBus.getDefault().post(PluginEntryEvent("88", true))
        } else if (TextUtils.equals("START_H5_ACTIVITY", action)) {
            MLog.info("pluginunionmainEntry", "START_H5_ACTIVITY")
            val url = intent.getStringExtra("target_h5_url")
            // When no activity is given, the application context is used instead.
            NavigationUtils.toJSSupportedWebViewByApplication(activity ?: BasicConfig.getInstance().appContext, url)
        } else {
            DelayTaskImpl.getInstance().dispatcher(activity, intent, parentView)
        }
    }

    override fun terminate(manager: IPluginManager) {

    }

    /**
     * initialize calls this explicitly as its first setup step.
     */
    @DartsInitialize(automatic = false)
    private fun dartsInitialize() {
        // All three factory proxies are registered in one DartsApi.init call.
        DartsApi.init(`mainapi$$$DartsFactory$$$proxy`(),
                `pluginunionmain$$$DartsFactory$$$proxy`(), `yymobile_core$$$DartsFactory$$$proxy`())
        GslbCore.onEventBind()
    }

}
