/*
 * Switch for whether notifications show message content, kept in step with a stored user setting
 * under its own key. bindData hooks the switch to send each user change as a server update, then
 * loads the stored value with the loading flag raised. onCreate subscribes to the shared query and
 * update result events, and onDestroy disposes them. The handlers then either cache a confirmed
 * value, reload the stored one after a failure, or take a queried one.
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

public class NoticeShowSetting extends BooleanSettingModel<Feature> {

    /**
     * This value goes out with each update request, cast to int, and an update result is handled
     * only when its task id equals it.
     */
    public long updateUserMsgSettingStateTaskId = 0;

    private List<Disposable> disposableList = new ArrayList<>();
    /** True while a stored value is put on the switch, so the listener does not send it back. */
    private boolean loading;

    @Override
    public void onCreate() {
        // Both result events are shared with other message settings, so the handlers check account
        // and task id or key before acting.
        Disposable disposable = RxBus.getDefault().register(QueryUserMsgSettingStateEventArgs.class).
                subscribe(new Consumer<QueryUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull QueryUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onRequestUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode(), args.getMsgSettings());
                        }
                    }
                }, RxUtils.errorConsumer("NoticeShowSetting"));

        disposableList.add(disposable);
        disposable = RxBus.getDefault().register(UpdateUserMsgSettingStateEventArgs.class).
                subscribe(new Consumer<UpdateUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull UpdateUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onUpdateUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode());
                        }
                    }
                }, RxUtils.errorConsumer("NoticeShowSetting"));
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

        data.title().set("通知显示消息内容");

        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean isCheck) {
                if (isCheck == null || loading) {
                    return;
                }
                MLog.info("NoticeShowSetting",
                        "[onCheckedChanged] " + "mNoticeShowContentBtn isChecked=" + isCheck
                                + ", taskId=" + updateUserMsgSettingStateTaskId);
                // Any check value that is not null gets sent, except one set while the stored
                // state loads.
                YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingServerStateAction((int) updateUserMsgSettingStateTaskId,
                        "NOTICE_SHOW_CONTENT_SETTING_SWITCH", isCheck));
            }
        });

        YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("NOTICE_SHOW_CONTENT_SETTING_SWITCH")).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isChecked) throws Exception {
                        // The flag is raised only around the set call, so a user change made after
                        // loading is sent as usual.
                        loading = true;
                        data.isCheck().set(isChecked);
                        loading = false;
                    }
                }, RxUtils.errorConsumer("NoticeShowSetting"));

    }


    public void onUpdateUserMsgSettingState(int taskId, long uid, int resCode) {
        MLog.info("NoticeShowSetting", "[onUpdateUserMsgSettingState] taskId=" + taskId + ", uid=" + uid + ", resCode=" + resCode);
        // Results for another account or another task id are ignored.
        if (uid == LoginUtil.getUid() && taskId == updateUserMsgSettingStateTaskId) {
            if (resCode == 0) {
                // On success, the value now on the switch is written to the cached setting.
                Boolean isCheck = data.isCheck().getCache();
                YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingsCacheAction("NOTICE_SHOW_CONTENT_SETTING_SWITCH", isCheck));
            } else {
                // A failure fetches the stored value again and puts it back on the switch with the
                // loading flag up, so the rejected change is undone without sending a new request.
                YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("NOTICE_SHOW_CONTENT_SETTING_SWITCH")).
                        subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean isChecked) throws Exception {
                                loading = true;
                                data.isCheck().set(isChecked);
                                loading = false;
                            }
                        }, RxUtils.errorConsumer("NoticeShowSetting"));
            }
        }
    }

    public void onRequestUserMsgSettingState(int taskId, long uid, int resCode, Map<String, Byte> msgSettings) {
        MLog.info("NoticeShowSetting",
                "[onRequestUserMsgSettingState] taskId="
                        + taskId + ", uid=" + uid + ", resCode=" + resCode
                        + ", msgSettings=" + msgSettings);
        // The task id is not checked here: a successful answer for the logged-in user holding this
        // key updates the switch, outside the loading flag.
        if (resCode == 0 && uid == LoginUtil.getUid() && msgSettings.containsKey("NOTICE_SHOW_CONTENT_SETTING_SWITCH")) {
            // An answer without the key is left alone; any nonzero value means the content is
            // shown.
            Boolean isEnable = (0 != msgSettings.get("NOTICE_SHOW_CONTENT_SETTING_SWITCH"));
            data.isCheck().set(isEnable);
        }
    }


}
