// Stand-in for the host's IM store action: sends a message setting to the IM server (held in the store per
// uid); the answer is an UpdateUserMsgSettingStateEventArgs on the bus (resCode 1 when nobody is signed in).
package com.yymobile.core.im.request;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.im.event.UpdateUserMsgSettingStateEventArgs;

import io.reactivex.Observable;

public class UpdateUserMsgSettingServerStateAction implements StoreAction<Boolean> {
    private final int taskId;
    private final String key;
    private final Boolean value;

    public UpdateUserMsgSettingServerStateAction(int taskId, String key, Boolean value) {
        this.taskId = taskId;
        this.key = key;
        this.value = value;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        long uid = LoginUtil.getUid();
        boolean ok = uid > 0 && value != null;
        if (ok) {
            store.imMsgSettings(uid, true).put(key, value);
        }
        RxBus.getDefault().post(new UpdateUserMsgSettingStateEventArgs(taskId, uid, ok ? 0 : 1));
        return Observable.just(ok);
    }
}
