// Replacement for the maker's util library: an Rx error consumer that logs under a tag.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public final class RxUtils {
    private RxUtils() {
    }

    public static Consumer<Throwable> errorConsumer(final String tag) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.error(tag, throwable);
            }
        };
    }
}
