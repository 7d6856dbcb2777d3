/*
 * Deferred startup work run as one Runnable. It sets up download notifications and asset
 * directories, schedules phone-type classification, and obtains a set of cores. It also shows
 * debug-only overlays chosen in preferences, configures IM caches and sends an app-start
 * statistic. Some steps are posted to the main thread or the task executor, so they finish after
 * run returns. The logged cost covers only the synchronous part. The drawable recycler switch is
 * set from the performance controller last, and a debug-only file check may then turn it off.
 */
package com.yy.mobile.task;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableRecycler;
import com.yy.mobile.richtext.media.ImCacheSetting;
import com.yy.mobile.ui.setting.DownLoadNotification;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.widget.fps.FpsView;
import com.yy.mobile.ui.widget.reportbug.ReportBugView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SystemUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.AppConstants;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.broadcastgroup.PComSubBcGroupCore;
import com.yymobile.core.livepush.ILivePushCore;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.performancemonitor.PerformanceMonitorSwitchController;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.setting.ISettingCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LazyRun implements Runnable {

    /**
     * Aliases of AppConstants, passed to ImCacheSetting as the image and voice cache directories.
     */
    public static final String IM_IMG_CACHE_DIR = AppConstants.IM_IMG_CACHE_DIR;
    public static final String IM_VOICE_CACHE_DIR = AppConstants.IM_VOICE_CACHE_DIR;

    private Context mContext;

    /**
     * Package-private. The context serves system-service lookups and the FPS overlay.
     */
    LazyRun(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        DownLoadNotification.instance().init(mContext);
        // Each directory is a relative name under YYMOBILE_DIR_NAME; with a "/" separator the
        // first becomes YYMOBILE_DIR_NAME + "/turntable".
        BasicConfig.getInstance().setTurnTableDir(CoreManager.YYMOBILE_DIR_NAME + File.separator + "turntable");
        BasicConfig.getInstance().setBigGiftEffectDir(CoreManager.YYMOBILE_DIR_NAME + File.separator + "bigGiftEffect");
        BasicConfig.getInstance().setGiftAnimationDir(CoreManager.YYMOBILE_DIR_NAME + File.separator + "giftanimation");
        // Only reads memory info and posts the classification, so the phone type may still be
        // unset while the cores below are obtained.
        setPhoneType();
        //--------------- core 管理 --------------//
        coreManagerInit();

        //------------fps--------------
        if (BasicConfig.getInstance().isDebuggable() &&
                CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_FPS", false)) {
            FpsView.instance(mContext, mContext.getPackageName()).addToStage(0,
                    (int) ResolutionUtils.convertDpToPixel(50f, mContext),
                    (int) ResolutionUtils.convertDpToPixel(100f, mContext),
                    (int) ResolutionUtils.convertDpToPixel(50f, mContext));
        }
        //------------reportbug--------------
        if (BasicConfig.getInstance().isDebuggable() &&
                CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_REPORT_BUG", false)) {
            ReportBugView.instance(YYMobileApp.gContext, YYMobileApp.gContext.getPackageName()).addToStage(0,
                    (int) ResolutionUtils.convertDpToPixel(50f, mContext),
                    (int) ResolutionUtils.convertDpToPixel(100f, mContext),
                    (int) ResolutionUtils.convertDpToPixel(50f, mContext));
        }

        if (BasicConfig.getInstance().isDebuggable() &&
                CommonPref.instance().getBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false)) {
            ICoreManagerBase.getCore(ILivePluginCore.class).addToStage();
        }
        // Runs after the overlays, with no dependency on them shown here.
        SystemUtils.fixMediaSessionLegacyHelper();

        logInfo();

        ImCacheSetting.instance().init(IM_IMG_CACHE_DIR, IM_VOICE_CACHE_DIR);
        statisAppStart();
        // PerformanceMonitorSwitchController is told startup is over on the main thread 5000 ms
        // after this point, independent of the cost measured below.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                PerformanceMonitorSwitchController.onStartupFinished();
            }
        }, 5000);

        long cost = System.currentTimeMillis() - startTime;
        MLog.info("LazyRun", "LazyRun cost : " + cost);
        // Runs after the timing, so it is excluded from the logged cost. The debug check that
        // follows can only turn recycling off, never on.
        DrawableRecycler.updateSwitch(PerformanceMonitorSwitchController.isAutoRecycleDrawableSwitchOn());
        initAutoRecycleDrawableTestSwitch();
    }

    private void initAutoRecycleDrawableTestSwitch() {
        // Only debuggable builds check for the flag file. The check goes through the task executor
        // with a delay argument of 600, and the mere presence of the file disables recycling.
        if (BasicConfig.getInstance().isDebuggable()) {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File colseFlagFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "autorecycleclose.txt");
                    if (colseFlagFile.exists()) {
                        DrawableRecycler.updateSwitch(false);
                    }
                }
            }, 600);
        }
    }

    private void logInfo() {
        MLog.info("LazyRun", "YYVersion:" + VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).aboutDisplayName(BasicConfig.getInstance().getAppContext()));
    }

    private void statisAppStart() {
        // A single entry, key1=START, is sent with the current uid.
        Map<String, String> map = new HashMap<>(1);
        map.put("key1", "START");
        long userId = LoginUtil.getUid();
        CoreFactory.getCore(IHiidoStatisticCore.class)
                .sendEventStatistic(userId, "52002", "0001", map);

        // The guard skips formatting the debug message when the log level is above debug.
        if (!(MLog.isLogLevelAboveDebug())) {
            MLog.debug("LazyRun", "EVENT_ID_PERF_MONITOR, app start,userId=%d ", userId);
        }
    }


    @SuppressLint("NewApi")
    private void setPhoneType() {
        // Memory is sampled synchronously on the calling thread, and the result is captured by the
        // posted task.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 1073741824 bytes is 2^30, i.e. 1 GiB, the threshold compared with totalMem below.
        final int memoryOneG = 1073741824;


        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Classification runs only while defaultPhoneType is still -1; any other value is
                // left untouched.
                if (-1 == BasicConfig.getInstance().defaultPhoneType) {
                    try {
                        int sdkVer = Build.VERSION.SDK_INT;
                        // Below API 18 the type is 0. At API 18 it is 0 up to 1 GiB and 1 above.
                        // Above API 18, Xiaomi devices get 0 or 2 and others 1 or 2. For example,
                        // a non-Xiaomi device on API 21 with 2 GiB gets 2.
                        if (sdkVer < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            BasicConfig.getInstance().setPhoneType(0);
                        } else if (sdkVer == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            BasicConfig.getInstance().setPhoneType((mi.totalMem <= memoryOneG) ? 0 : 1);
                        } else if (sdkVer > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            if (Build.MANUFACTURER.equals("Xiaomi")) {
                                BasicConfig.getInstance().setPhoneType((mi.totalMem <= memoryOneG) ? 0 : 2);
                            } else {
                                BasicConfig.getInstance().setPhoneType((mi.totalMem <= memoryOneG) ? 1 : 2);
                            }
                        }
                        // Below API 18 totalMem played no part in the decision, so it is left out
                        // of the log.
                        if (sdkVer < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            MLog.info("LazyRun", "=api" + sdkVer + " the phone type is:" + BasicConfig.getInstance().phoneType);
                        } else {
                            MLog.info("LazyRun", "=api" + sdkVer + " the phone type is:" + BasicConfig.getInstance().phoneType + ":" + mi.totalMem);
                        }
                    } catch (Exception e) {
                        MLog.error("LazyRun", e);
                        BasicConfig.getInstance().setPhoneType(0);
                    }
                }
            }
        });

    }

    /**
     * Return values are discarded except for ISettingCore, which is asked to delay its cache
     * shrink. All these lookups happen inside the timed span of run.
     */
    private void coreManagerInit() {
        CoreFactory.getCore(ISettingCore.class);
        CoreFactory.getCore(ISubscribeBroadcastCore.class);
        CoreManager.getCore(ISettingCore.class).delayCacheShrink();
        CoreManager.getCore(IArtistCore.class);
        CoreFactory.getCore(ILivePushCore.class);
        CoreManager.getCore(ISensitiveWordsCore.class);
        CoreManager.getCore(IMobileLiveReplayCore.class);
        CoreManager.getCore(PComSubBcGroupCore.class);
    }

}
