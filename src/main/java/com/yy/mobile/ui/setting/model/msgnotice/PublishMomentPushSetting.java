/*
 * Keeps a boolean setting for push notices about published moments, with the value held on the
 * server for each user. onCreate registers the model as a core client. For a logged-in user with
 * no value under the per-account key, it also asks the don't-disturb core to query the server.
 * bindData first hooks the switch so that each change is sent as an add-status request. Then, when
 * logged in, it sends a status query and puts a successful answer on the switch on the main
 * thread. The uid is read from LoginUtil at each call, so requests follow whichever account is
 * current.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.duowan.mobile.main.feature.Feature;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.CoreManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.setting.IDontDisturbCore;
import com.yymobile.core.setting.PublishMomentPushConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class PublishMomentPushSetting extends BooleanSettingModel<Feature> implements EventCompat {
    @Override
    public void onCreate() {
        super.onCreate();
        // Adds this model to the core's client list before any query is made.
        ICoreManagerBase.addClient(this);
        if (LoginUtil.isLogined()) {
            long uid = LoginUtil.getUid();
            // The -1 default marks a key never written for this account, so any stored value of 0
            // or more skips the server query.
            int preStatus = AccountPref.instance(uid).getInt("PRE_SETTING_PUBLISH_MOMENT_SWITCH", -1);
            // No stored status yet: ask the server
            if (preStatus < 0) {
                CoreManager.getCore(IDontDisturbCore.class).queryDontDisturbStatus(uid);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindData(@NotNull BooleanSettingItem data) {
        data.title().set("动态发布推送");
        // Each value handed to this listener becomes a new add-status request, built with the uid
        // current at that moment.
        data.isCheck().get(new Data.BindData<Boolean>() {
            @SuppressLint("CheckResult")
            @Override
            public void get(@Nullable Boolean newData) {
                PublishMomentPushConfig.PAddMomentPushNoticeStatusReq req = new PublishMomentPushConfig.PAddMomentPushNoticeStatusReq();
                req.uid = new Uint32(LoginUtil.getUid());
                // A null value is sent as false, so the server is asked to turn the notice off.
                req.status = newData != null ? newData : false;

                // The response is only logged with its result code, and the switch is not reverted
                // when it reports failure. Stream errors go to the shared error consumer.
                ICoreManagerBase.getEntCore().sendAsFlowable(PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp.class, req)
                        .subscribe(new Consumer<PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp>() {
                            @Override
                            public void accept(PublishMomentPushConfig.PAddMomentPushNoticeStatusRsp res) throws Exception {
                                MLog.error("PublishMomentPushSetting", "返回的结果：" + res.result.intValue());
                            }
                        } , RxUtils.errorConsumer("PublishMomentPushSetting"));
            }

        });

        if (LoginUtil.isLogined()) {
            long curUid = LoginUtil.getUid();

            PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq req = new PublishMomentPushConfig.PQueryMomentPushNoticeStatusReq();
            req.uid = new Uint32(curUid);

            Flowable<PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes> flowable = ICoreManagerBase.getEntCore().sendAsFlowable(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes.class, req);
            // Moving to the main thread before the callback keeps the switch update on the UI
            // thread.
            flowable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes>() {
                        @Override
                        public void accept(PublishMomentPushConfig.PQueryMomentPushNoticeStatusRes res) throws Exception {
                            // Only result 0 counts as success; any other code leaves the switch as
                            // it was and is logged.
                            if (res.result.intValue() == 0) {
                                MLog.info("PublishMomentPushSetting", "status's value is: " + res.status);
                                data.isCheck().set(res.status);
                            } else {
                                MLog.error("PublishMomentPushSetting", "PQueryMomentPushNoticeStatusRes request fail");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.error("PublishMomentPushSetting", "PQueryMomentPushNoticeStatusRes error message：" + throwable);
                        }
                    });
        } else {
            // Logged out, the switch shows off; logged in, it stays unset until the query answers.
            data.isCheck().set(false);
        }
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
