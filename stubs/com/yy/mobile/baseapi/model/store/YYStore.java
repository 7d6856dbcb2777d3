// Stand-in for the host's app store: holds the host's state (its main screen) and answers each dispatched
// action from it.
package com.yy.mobile.baseapi.model.store;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public enum YYStore {
    INSTANCE;

    private WeakReference<FragmentActivity> mainActivity = new WeakReference<>(null);

    public <R> Observable<R> dispatch(StoreAction<R> action) {
        return action.apply(this);
    }

    /** The host sets its main screen here. */
    public void setMainActivity(FragmentActivity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public FragmentActivity getMainActivity() {
        return mainActivity.get();
    }
}
