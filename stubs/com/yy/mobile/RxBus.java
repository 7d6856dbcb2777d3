// Replacement for the maker's event bus: a named Rx subject; subscribers take the events of one type.
package com.yy.mobile;

import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus(0, "default");

    private final Subject<Object> subject = PublishSubject.create().toSerialized();
    private final String name;

    private RxBus(int capacity, String name) {
        this.name = name;
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** A separate bus; the capacity is a hint kept for the caller's sake. */
    public static RxBus create(int capacity, String name) {
        return new RxBus(capacity, name);
    }

    public void post(Object event) {
        MLog.debug("RxBus", "%s post %s", name, event);
        subject.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /** The events of one type for owner (kept for the caller's sake). */
    public <T> Observable<T> register(Class<T> eventType, Object owner) {
        return register(eventType);
    }

    /**
     * sync: delivered on the posting thread, else on the main thread. The last flag is the
     * binders' "sniper" mark: their consumers catch their own errors.
     */
    public <T> Observable<T> register(Class<T> eventType, boolean sync, boolean sniper) {
        Observable<T> events = subject.ofType(eventType);
        return sync ? events : events.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String toString() {
        return "RxBus(" + name + ")";
    }
}
