// Stand-in for the host core module's Darts factory: provides the host's cores that this plug-in calls.
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.permission.AndroidPermission;
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCoreImpl;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.artist.IArtistCore;
import com.yymobile.core.broadcastgroup.PComSubBcGroupCore;
import com.yymobile.core.mobilelive.IMobileLiveReplayCore;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.setting.ISettingCore;
import com.yymobile.core.statistic.HiidoStatisticCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;

public class yymobile_core$$$DartsFactory$$$proxy implements DartsFactory {
    @Override
    public Object create(Class<?> api) {
        if (api == IHiidoStatisticCore.class) {
            return new HiidoStatisticCoreImpl();
        } else if (api == ISettingCore.class) {
            return new ISettingCore() {
                @Override
                public void delayCacheShrink() {
                    MLog.info("SettingCore", "cache shrink scheduled");
                }

                @Override
                public void setPageBackMode(String backMode, String lastLayerUrl, String realHomeUrl) {
                    MLog.info("SettingCore", "page back mode %s, last layer %s, home %s", backMode, lastLayerUrl, realHomeUrl);
                }
            };
        } else if (api == ISubscribeBroadcastCore.class) {
            return new ISubscribeBroadcastCore() { };
        } else if (api == IArtistCore.class) {
            return new IArtistCore() { };
        } else if (api == ISensitiveWordsCore.class) {
            return new ISensitiveWordsCore() { };
        } else if (api == IMobileLiveReplayCore.class) {
            return new IMobileLiveReplayCore() { };
        } else if (api == IUserCore.class) {
            return new UserCoreImpl();
        } else if (api == IProfileCore.class) {
            return new ProfileCoreImpl();
        } else if (api == IAnchorInfoCardCore.class) {
            return new AnchorInfoCardCoreImpl();
        } else if (api == PComSubBcGroupCore.class) {
            return new PComSubBcGroupCore();
        } else if (api == AndroidPermission.class) {
            return new AndroidPermission();
        }
        return null;
    }
}
