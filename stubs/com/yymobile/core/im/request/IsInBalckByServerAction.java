// Stand-in for the host's IM store action: asks the IM server whether uid is on the signed-in user's blacklist;
// the answer is an IsInBlackListByServerEventArgs on the bus.
package com.yymobile.core.im.request;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.im.event.IsInBlackListByServerEventArgs;

import io.reactivex.Observable;

public class IsInBalckByServerAction implements StoreAction<Boolean> {
    private final long uid;

    public IsInBalckByServerAction(long uid) {
        this.uid = uid;
    }

    @Override
    public Observable<Boolean> apply(YYStore store) {
        boolean black = store.blackList(LoginUtil.getUid()).contains(uid);
        RxBus.getDefault().post(new IsInBlackListByServerEventArgs(uid, black, 200));
        return Observable.just(black);
    }
}
