// Stand-in for the host's app store: asks for the host's main screen (nothing when it has none).
package com.yy.mobile.plugin.homeapi;

import android.support.v4.app.FragmentActivity;

import com.yy.mobile.baseapi.model.store.StoreAction;
import com.yy.mobile.baseapi.model.store.YYStore;

import io.reactivex.Observable;

public class GetMainActivityAction implements StoreAction<FragmentActivity> {
    @Override
    public Observable<FragmentActivity> apply(YYStore store) {
        FragmentActivity main = store.getMainActivity();
        return main == null ? Observable.<FragmentActivity>empty() : Observable.just(main);
    }
}
