// Stand-in for the host's delayed task dispatcher: queues each request it gets until the host takes it.
package com.yy.mobile.plugin.main.init;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public final class DelayTaskImpl {
    private static final DelayTaskImpl INSTANCE = new DelayTaskImpl();
    private final List<Intent> pending = new ArrayList<>();

    private DelayTaskImpl() {
    }

    public static DelayTaskImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void dispatcher(Activity activity, Intent intent, ViewGroup parentView) {
        pending.add(intent);
        MLog.info("DelayTaskImpl", "queued %s", intent.getAction());
    }

    /** The queued requests, oldest first; the queue is emptied. */
    public synchronized List<Intent> takePending() {
        List<Intent> taken = new ArrayList<>(pending);
        pending.clear();
        return taken;
    }
}
