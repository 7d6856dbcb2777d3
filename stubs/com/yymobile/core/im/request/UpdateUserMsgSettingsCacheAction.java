// Stand-in for the host's IM store action: keeps a confirmed message setting in the signed-in user's cache.
package com.yymobile.core.im.request;

import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;

import io.reactivex.Observable;

public class UpdateUserMsgSettingsCacheAction implements StoreAction<Boolean> {
    private final String key;
    private final Boolean value;

    public UpdateUserMsgSettingsCacheAction(String key, Boolean value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        if (value != null) {
            store.imMsgSettings(LoginUtil.getUid(), false).put(key, value);
        }
        return Observable.just(value != null);
    }
}
