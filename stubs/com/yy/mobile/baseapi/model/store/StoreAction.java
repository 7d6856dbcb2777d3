// Stand-in for the host's app store: an action that answers from the store's state.
package com.yy.mobile.baseapi.model.store;

import io.reactivex.Observable;

public interface StoreAction<R> {
    Observable<R> apply(YYStore store);
}
