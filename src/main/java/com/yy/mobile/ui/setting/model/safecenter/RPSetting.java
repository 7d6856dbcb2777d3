/*
 * Shows a point value from the user moral query as a navigation setting entry. On create, it
 * registers as a core client and asks the chat emotion core to run the query. The reply comes back
 * as a bus event, is converted from hundredths to a one-decimal string and is written into the
 * entry's description text. The entry is enabled only when a preference switch reads "1" and a
 * user is logged in.
 */
package com.yy.mobile.ui.setting.model.safecenter;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onQueryUserMoralRsp_EventArgs;
import com.yy.mobile.ui.chatemotion.uicore.IBaseChatEmotionCore;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.setting.model.NaviSettingModel;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;

import java.text.DecimalFormat;

public class RPSetting extends NaviSettingModel implements EventCompat {

    /**
     * The binder is created lazily on the first bind and then reused, so repeated onEventBind
     * calls do not allocate a new binder.
     */
    private EventBinder mRPSettingSniperEventBinder;

    public void onEventBind() {
        if (mRPSettingSniperEventBinder == null) {
            mRPSettingSniperEventBinder = new RPSetting$$EventBinder();
        }
        mRPSettingSniperEventBinder.bindEvent(this);
    }

    public void onEventUnBind() {
        // The null check makes an unbind before any bind a no-op.
        if (mRPSettingSniperEventBinder != null) {
            mRPSettingSniperEventBinder.unBindEvent();
        }
    }

    public RPSetting() {

    }

    @Override
    public void onCreate() {
        ICoreManagerBase.addClient(this);
        // The query is sent on every onCreate, and its result arrives through onQueryUserMoralRsp
        // rather than as a return value.
        CoreManager.getCore(IBaseChatEmotionCore.class).requestQueryUserMoral();
    }

    @Override
    public void onDestroy() {
        ICoreManagerBase.removeClient(this);
    }

    @Override
    public boolean enable() {
        // The default "0" applies when the key is absent and hides the entry; the null check also
        // covers a stored null.
        String switchs = CommonPref.instance().getString("me_geidview_renpingzhi_item", "0");
        if (switchs == null || !switchs.equals("1")) {
            return false;
        }
        return LoginUtil.isLogined();
    }

    @Override
    protected void bindData(NaviSettingItem data) {
        data.setId("RPSetting");
        data.title().set("人品值");
        data.subTitle().set("人品值扣分情况，在这里查看");
    }


    /**
     * Runs synchronously on the posting thread and writes data, so data must be bound before a
     * response arrives.
     */
    @BusEvent(sync = true)
    public void onQueryUserMoralRsp(IChatEmotionClient_onQueryUserMoralRsp_EventArgs busEventArgs) {
        int point = busEventArgs.getPoint();
        // The point value is in hundredths and is shown with one decimal.
        float pointf = (float) (point / 100.0);
        // For example, a point of 1234 becomes 12.34 and "#0.0" formats it as "12.3"; a point of
        // 50 gives "0.5" because the leading zero is kept.
        DecimalFormat df = new DecimalFormat("#0.0");
        data.naviDescText().set(df.format(pointf) + "分");
    }
}
