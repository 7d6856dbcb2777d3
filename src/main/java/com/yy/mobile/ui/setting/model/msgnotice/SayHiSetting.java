/*
 * Keeps the say-hello message notice switch in step with a per-user message setting held in the
 * store and on the server. onCreate subscribes to two bus events, query results and update
 * results, and onDestroy disposes those subscriptions. bindData hooks the switch so that user
 * changes dispatch a server update tagged with updateUserMsgSettingStateTaskId. It then loads the
 * stored value onto the switch with the loading flag raised. When an update result arrives for the
 * current uid and task id, success copies the switch's value into the store cache and failure
 * reloads the stored value. Query results for the current user set the switch directly.
 */
package com.yy.mobile.ui.setting.model.msgnotice;

import android.support.annotation.Nullable;

import com.duowan.mobile.main.feature.Feature;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.model.constant.ConstantsAppInfoUtil;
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

public class SayHiSetting extends BooleanSettingModel<Feature> {

    /**
     * Task id that tags update requests and filters their results. It is cast to int when sent,
     * and an incoming int id is compared against it.
     */
    public long updateUserMsgSettingStateTaskId = 0;
    /**
     * Holds the bus subscriptions made in onCreate so onDestroy can dispose them.
     */
    private List<Disposable> disposableList = new ArrayList<>();
    /** True while a stored value is put on the switch, so the listener does not send it back. */
    private boolean loading;

    @Override
    public boolean enable() {
        // enable returns false only when ConstantsAppInfoUtil reports the melon app.
        return !ConstantsAppInfoUtil.isMelonApp();
    }

    @Override
    public void onCreate() {
        Disposable dis1 = RxBus.getDefault()
                .register(QueryUserMsgSettingStateEventArgs.class)
                .subscribe(new Consumer<QueryUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@NonNull QueryUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onRequestUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode(), args.getMsgSettings());
                        }
                    }
                }, RxUtils.errorConsumer("SayHiSetting"));
        disposableList.add(dis1);
        Disposable dis2 = RxBus.getDefault()
                .register(UpdateUserMsgSettingStateEventArgs.class)
                .subscribe(new Consumer<UpdateUserMsgSettingStateEventArgs>() {
                    @Override
                    public void accept(@NonNull UpdateUserMsgSettingStateEventArgs args) throws Exception {
                        if (args != null) {
                            onUpdateUserMsgSettingState(args.getTaskId(), args.getUid(), args.getResCode());
                        }
                    }
                }, RxUtils.errorConsumer("SayHiSetting"));
        disposableList.add(dis2);
    }

    @Override
    public void onDestroy(){
        for (Disposable disposable : disposableList) {
            // Null entries and ones already disposed are skipped, so a second onDestroy does no
            // harm.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void bindData(@NotNull BooleanSettingItem data){
        data.title().set("打招呼消息通知");
        data.isCheck().get(new Data.BindData<Boolean>() {
            @Override
            public void get(@Nullable Boolean newData) {
                // A null value, or one set while the stored state loads, is not sent to the server.
                if (newData == null || loading) return;
                MLog.info("NoticeShowSetting", "[onCheckedChanged] mSayHiMsgNoticeBtn isChecked=" + newData + ", taskId=" + updateUserMsgSettingStateTaskId);
                // The int cast keeps the low 32 bits of the task id. With the starting id 0 the
                // request is tagged 0, and onUpdateUserMsgSettingState then accepts results tagged
                // 0.
                YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingServerStateAction((int)updateUserMsgSettingStateTaskId, "SAY_HELLO_MSG_NOTICE_SETTING_SWITCH", newData));
            }
        });

        YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH"))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean status) throws Exception {
                        // Raising the flag only around this one set means later user changes are
                        // still sent to the server.
                        loading = true;
                        data.isCheck().set(status);
                        loading = false;
                    }
                },
                        RxUtils.errorConsumer("SayHiSetting"));
    }

    public void onUpdateUserMsgSettingState(int taskId, long uid, int resCode) {
        MLog.info("SayHiSetting", "[onUpdateUserMsgSettingState] taskId=" + taskId + ", uid=" + uid + ", resCode=" + resCode);
        // Results for another account, or tagged with a different task id, are not handled here.
        if (uid != LoginUtil.getUid() || taskId != updateUserMsgSettingStateTaskId) return;
        if (resCode == 0) {
            // On success, the switch's cached value is taken as the value the server accepted and
            // is written to the store.
            Boolean newStatus = data.isCheck().getCache();
            YYStore.INSTANCE.dispatch(new UpdateUserMsgSettingsCacheAction("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH", newStatus));
        } else {
            // Update failed: restore the switch from the stored state
            YYStore.INSTANCE.dispatch(new FetchUserMsgSettingStateAction("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH"))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean status) throws Exception {
                            loading = true;
                            data.isCheck().set(status);
                            loading = false;
                        }
                    },
                    RxUtils.errorConsumer("SayHiSetting"));
        }
    }

    public void onRequestUserMsgSettingState(int taskId, long uid, int resCode, Map<String, Byte> msgSettings) {
        MLog.info("SayHiSetting", "[onRequestUserMsgSettingState] taskId=" + taskId + ", uid=" + uid + ", resCode=" + resCode + ", msgSettings=" + msgSettings);
        // Failed responses, responses for another uid and ones without the key are ignored.
        if (resCode != 0 || uid != LoginUtil.getUid() || !msgSettings.containsKey("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH")) return;
        // A nonzero byte means on: for example, 1 gives true and 0 gives false.
        Boolean status = 0 != msgSettings.get("SAY_HELLO_MSG_NOTICE_SETTING_SWITCH");
        data.isCheck().set(status);
    }
}
