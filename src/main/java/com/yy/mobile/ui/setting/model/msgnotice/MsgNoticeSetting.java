/*
 * Switch for chat message notifications, kept in step with a stored user setting under one key
 * through store actions. bindData first hooks the switch so each user change dispatches a server
 * update with a fresh task id. It then loads the stored value with the loading flag raised, so
 * that value is not sent back. onCreate subscribes to the query and update result events, and
 * onDestroy disposes those subscriptions. A confirmed update copies the switch into the cached
 * setting; a failed one reloads the stored value onto the switch.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.support.annotation.Nullable;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.im.event.QueryUserMsgSettingStateEventArgs;
import com.yymobile.core.im.event.UpdateUserMsgSettingStateEventArgs;
import com.yymobile.core.im.request.FetchUserMsgSettingStateAction;
import com.yymobile.core.im.request.UpdateUserMsgSettingServerStateAction;
import com.yymobile.core.im.request.UpdateUserMsgSettingsCacheAction;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MsgNoticeSetting extends BooleanSettingModel<Feature> {

    /**
     * Task id of the latest update request; an update result is handled only when its id equals
     * this one, compared as int.
     */
    public Long updateUserMsgSettingStateTaskId = 0L;

    /**
     * Subscriptions opened in onCreate and disposed in onDestroy.
     */
    private List<Disposable> disposableList = new ArrayList<>();
    /** True while a stored value is put on the switch, so the listener does not send it back. */
    private boolean loading;


    @Override
    public void onCreate() {


        // Both result events are shared with other message settings, so the handlers filter by
        // account and by task id or key.
        Disposable disposable = RxBus.getDefault().register(QueryUserMsgSettingStateEventArgs.class).
                subscribe(new Consumer<QueryUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull QueryUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onRequestUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode(), args.getMsgSettings());
                        }
                    }
                }, RxUtils.errorConsumer("MsgNoticeSetting"));
        disposableList.add(disposable);
        disposable = RxBus.getDefault().register(UpdateUserMsgSettingStateEventArgs.class).
                subscribe(new Consumer<UpdateUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull UpdateUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onUpdateUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode());
                        }
                    }
                }, RxUtils.errorConsumer("MsgNoticeSetting"));
        disposableList.add(disposable);
    }

    @Override
    public void onDestroy() {
        for (Disposable disposable : disposableList) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void bindData(@NotNull BooleanSettingItem data) {

        data.title().set("聊天消息通知");

        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean isCheck) {
                if (isCheck == null || loading) {
                    return;
                }
                // The id is the clock in milliseconds plus one, truncated to int both when sent
                // and when compared; for example 4294967301 becomes 5 on both sides, so they still
                // agree.
                updateUserMsgSettingStateTaskId = System.currentTimeMillis() + 1;
                YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingServerStateAction(updateUserMsgSettingStateTaskId.intValue(), "CHAT_MSG_NOTICE_SETTING_SWITCH",
                        isCheck));
            }
        });

        // Loads the current state. The listener above sees it while loading is set, so no update
        // request is sent.
        YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("CHAT_MSG_NOTICE_SETTING_SWITCH")).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean isChecked) throws Exception {
                loading = true;
                data.isCheck().set(isChecked);
                loading = false;
            }
        }, RxUtils.errorConsumer("MsgNoticeSetting"));

    }

    public void onUpdateUserMsgSettingState(int taskId, long uid, int resCode) {
        MLog.info("MsgNoticeSetting", "[onUpdateUserMsgSettingState] taskId=" + taskId + ", uid=" + uid + ", resCode=" + resCode);
        // Results for another account or for an older request are ignored, so only the latest
        // change is acted on.
        if (uid == LoginUtil.getUid() && taskId == updateUserMsgSettingStateTaskId.intValue()) {
            if (resCode == 0) {
                // On success, the value now on the switch is written to the cached setting.
                Boolean isCheck = data.isCheck().getCache();
                YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingsCacheAction("CHAT_MSG_NOTICE_SETTING_SWITCH", isCheck));
            } else {
                // On failure, the stored value is fetched again and put back on the switch under
                // the loading flag, so the switch shows the stored value and no new update is
                // sent.
                YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("CHAT_MSG_NOTICE_SETTING_SWITCH")).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isChecked) throws Exception {
                                loading = true;
                                data.isCheck().set(isChecked);
                                loading = false;
                            }
                        }, RxUtils.errorConsumer("MsgNoticeSetting"));
            }
        }
    }

    public void onRequestUserMsgSettingState(int taskId, long uid, int resCode, Map<String, Byte> msgSettings) {
        MLog.info("MsgNoticeSetting",
                "[onRequestUserMsgSettingState] taskId="
                        + taskId + ", uid=" + uid + ", resCode=" + resCode
                        + ", msgSettings=" + msgSettings);
        // The task id plays no part here: any successful answer for the logged-in user that
        // carries this key updates the switch, and that update is not made under the loading flag.
        if (resCode == 0 && uid == LoginUtil.getUid() && msgSettings.containsKey("CHAT_MSG_NOTICE_SETTING_SWITCH")) {
            // An answer without the key is left alone. Any nonzero byte counts as enabled.
            Boolean isEnable = (0 != msgSettings.get("CHAT_MSG_NOTICE_SETTING_SWITCH"));
            data.isCheck().set(isEnable);
        }
    }
}
