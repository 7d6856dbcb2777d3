// Replacement for the maker's sniper event runtime: base of the generated X$$EventBinder classes.
package com.yy.android.sniper.api.event;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class EventProxy<T extends EventCompat> implements EventBinder {
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();
    /** Hands each bus event to projectEventConsume; a handler's exception is logged, so the subscription stays. */
    protected final Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            try {
                projectEventConsume(event);
            } catch (Throwable t) {
                MLog.error("EventProxy", t);
            }
        }
    };

    public abstract void bindEvent(T target);

    public abstract void projectEventConsume(Object event);

    @SuppressWarnings("unchecked")
    @Override
    public void bindEvent(Object target) {
        bindEvent((T) target);
    }

    @Override
    public void unBindEvent() {
        for (Disposable d : mSniperDisposableList) {
            d.dispose();
        }
        mSniperDisposableList.clear();
        invoke.set(false);
        target = null;
    }
}
