package com.yy.mobile.ui.setting.item;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * One observable value of a setting row. set notifies the observers only when the value differs
 * from the one held, so a switch and its data do not call each other back in a loop, and stops
 * handing out a value once an observer has set a newer one; get adds an observer and hands it the
 * value held at once, if there is one.
 */
public class Data<T> {

    public interface BindData<T> {
        void get(@Nullable T data);
    }

    private T cache;
    private final List<BindData<T>> observers = new ArrayList<>();

    public void set(T value) {
        // Equality check that handles null. Setting null over null, or an equal value, notifies no
        // one.
        if (value == null ? cache == null : value.equals(cache)) {
            return;
        }
        cache = value;
        // Iterates over a copy, so an observer may add observers while being notified. Observers
        // added that way already got the value from get.
        for (BindData<T> observer : new ArrayList<>(observers)) {
            if (cache != value) {
                return; // an observer set a newer value, which has reached every observer already
            }
            observer.get(value);
        }
    }

    public void get(BindData<T> observer) {
        observers.add(observer);
        // A held null is never handed out, so a new observer of a cleared value hears nothing.
        if (cache != null) {
            observer.get(cache);
        }
    }

    public T getCache() {
        return cache;
    }
}
