// Stand-in for the host's IM store action: whether uid is among the signed-in user's friends (as the store holds them).
package com.yymobile.core.im.request;

import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;

import io.reactivex.Observable;

public class IsMyFriendAction implements StoreAction<Boolean> {
    private final long uid;

    public IsMyFriendAction(long uid) {
        this.uid = uid;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        return Observable.just(store.friends(LoginUtil.getUid()).contains(uid));
    }
}
