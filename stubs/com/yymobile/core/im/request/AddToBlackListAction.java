// Stand-in for the host's IM store action: adds uid to the signed-in user's blacklist; the answer is an
// AddToBlackListEventArgs on the bus.
package com.yymobile.core.im.request;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.im.event.AddToBlackListEventArgs;

import io.reactivex.Observable;

public class AddToBlackListAction implements StoreAction<Boolean> {
    private final long uid;

    public AddToBlackListAction(long uid) {
        this.uid = uid;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        store.blackList(LoginUtil.getUid()).add(uid);
        RxBus.getDefault().post(new AddToBlackListEventArgs(uid, 200));
        return Observable.just(true);
    }
}
