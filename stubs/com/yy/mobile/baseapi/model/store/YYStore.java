// Stand-in for the host's app store: holds the host's state (its main screen) and answers each dispatched
// action from it.
package com.yy.mobile.baseapi.model.store;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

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

    private final Map<Long, Set<Long>> friends = new ConcurrentHashMap<>();

    /** A uid's friend list, as the IM server holds it. */
    public Set<Long> friends(long uid) {
        Set<Long> set = friends.get(uid);
        if (set == null) {
            set = ConcurrentHashMap.newKeySet();
            friends.put(uid, set);
        }
        return set;
    }

    private final Map<String, Map<String, Boolean>> imMsgSettings = new ConcurrentHashMap<>();

    /** A uid's IM message settings: as the IM server holds them (server) or as the app caches them. */
    public Map<String, Boolean> imMsgSettings(long uid, boolean server) {
        String name = (server ? "server:" : "cache:") + uid;
        Map<String, Boolean> settings = imMsgSettings.get(name);
        if (settings == null) {
            settings = new ConcurrentHashMap<>();
            imMsgSettings.put(name, settings);
        }
        return settings;
    }

    private final Map<Long, List<String>> imMessages = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> blackLists = new ConcurrentHashMap<>();

    /** The chat lines with a uid, oldest first (the host adds each line it receives). */
    public List<String> imMessages(long uid) {
        return imMessages.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<String>());
    }

    /** The uids on an owner's blacklist, as the IM server holds it. */
    public Set<Long> blackList(long owner) {
        return blackLists.computeIfAbsent(owner, k -> Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
    }
}
