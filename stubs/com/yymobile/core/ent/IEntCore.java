// Stand-in for the host's entertainment-protocol core: sends a request and answers with its response.
package com.yymobile.core.ent;

import io.reactivex.Flowable;

public interface IEntCore {
    <T> Flowable<T> sendAsFlowable(Class<T> responseType, Object request);
}
