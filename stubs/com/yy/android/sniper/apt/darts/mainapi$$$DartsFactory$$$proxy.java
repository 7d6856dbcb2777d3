// Stand-in for the host main module's Darts factory: provides the host's cores that this plug-in calls.
package com.yy.android.sniper.apt.darts;

import android.app.Activity;

import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.ui.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.ui.chatemotion.uicore.IBaseChatEmotionCore;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yymobile.core.Proxy.ILivePluginProxy;
import com.yymobile.core.Proxy.LivePluginProxyImpl;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.setting.DontDisturbCoreImpl;
import com.yymobile.core.setting.IDontDisturbCore;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.download.DownLoadCoreImpl;
import com.yymobile.core.download.IDownLoadCore;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;
import com.yymobile.core.jscallmethod.JsMethodPluginCoreImpl;
import com.yymobile.core.livepush.ILivePushCore;
import com.yymobile.core.livepush.LivePushCoreImpl;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.media.MediaCoreImpl;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.LivePluginCoreImpl;
import com.yymobile.core.pay.ILivePluginPayCore;
import com.yymobile.core.pay.IPayCore;
import com.yymobile.core.pay.LivePluginPayCoreImpl;
import com.yymobile.core.shake.IShakeCore;
import com.yymobile.core.shake.ShakeCoreImpl;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaAuxiliaryVideoViewFrameCoreImpl;
import com.yymobile.core.pay.PayCoreImpl;
import com.yymobile.core.pullperson.AnswerCardMainCoreImpl;
import com.yymobile.core.pullperson.IAnswerCardMainCore;
import com.yymobile.core.report.config.IReportListConfigCore;
import com.yymobile.core.report.config.ReportListConfigCoreImpl;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribeCoreImpl;
import com.yymobile.core.webbus.IWebBusCore;
import com.yymobile.core.webbus.WebBusCoreImpl;

import java.util.Map;
import java.util.WeakHashMap;

public class mainapi$$$DartsFactory$$$proxy implements DartsFactory {
    @Override
    public Object create(Class<?> api) {
        if (api == ILivePushCore.class) {
            return new LivePushCoreImpl();
        } else if (api == ISubscribeCore.class) {
            return new SubscribeCoreImpl();
        } else if (api == IChannelLinkCore.class) {
            return new ChannelLinkCoreImpl();
        } else if (api == IMediaCore.class) {
            return new MediaCoreImpl();
        } else if (api == IAnswerCardMainCore.class) {
            return new AnswerCardMainCoreImpl();
        } else if (api == IPayCore.class) {
            return new PayCoreImpl();
        } else if (api == IWebBusCore.class) {
            return new WebBusCoreImpl();
        } else if (api == IDownLoadCore.class) {
            return new DownLoadCoreImpl();
        } else if (api == IJsMethodPluginCore.class) {
            return new JsMethodPluginCoreImpl();
        } else if (api == IDontDisturbCore.class) {
            return new DontDisturbCoreImpl();
        } else if (api == IEntCore.class) {
            return new EntCoreImpl();
        } else if (api == IBaseChatEmotionCore.class) {
            return new ChatEmotionCoreImpl();
        } else if (api == IBasicFunctionCore.class) {
            return new BasicFunctionCoreImpl();
        } else if (api == IReportListConfigCore.class) {
            return new ReportListConfigCoreImpl();
        } else if (api == ILivePluginProxy.class) {
            return new LivePluginProxyImpl();
        } else if (api == IShakeCore.class) {
            return new ShakeCoreImpl();
        } else if (api == IDialogLinkManagerCore.class) {
            // One dialog manager per front screen, so a dialog shown through it can be dismissed through it.
            final Map<Activity, DialogLinkManager> managers = new WeakHashMap<>();
            return new IDialogLinkManagerCore() {
                @Override
                public synchronized DialogLinkManager getDialogLinkManager() {
                    Activity front = GlobalActivityManager.INSTANCE.getCurrentActivity();
                    if (front == null) {
                        return null;
                    }
                    if (!managers.containsKey(front)) {
                        managers.put(front, new DialogLinkManager(front));
                    }
                    return managers.get(front);
                }
            };
        } else if (api == IMediaAuxiliaryVideoViewFrameCore.class) {
            return new MediaAuxiliaryVideoViewFrameCoreImpl();
        } else if (api == ILivePluginPayCore.class) {
            return new LivePluginPayCoreImpl();
        } else if (api == ILivePluginCore.class) {
            return new LivePluginCoreImpl();
        }
        return null;
    }
}
