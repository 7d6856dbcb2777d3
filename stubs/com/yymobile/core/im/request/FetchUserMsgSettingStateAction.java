// Stand-in for the host's IM store action: the signed-in user's cached message setting (none stored = on).
package com.yymobile.core.im.request;

import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;

import io.reactivex.Observable;

public class FetchUserMsgSettingStateAction implements StoreAction<Boolean> {
    private final String key;

    public FetchUserMsgSettingStateAction(String key) {
        this.key = key;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        Boolean value = store.imMsgSettings(LoginUtil.getUid(), false).get(key);
        return Observable.just(value == null || value);
    }
}
