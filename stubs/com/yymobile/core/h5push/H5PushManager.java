// Replacement for the host's H5 push core: registrations in memory; a push of a type reaches every page registered
// for that type.
package com.yymobile.core.h5push;

import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5PushManager {
    private static final H5PushManager INSTANCE = new H5PushManager();

    private final List<H5PushRegisterInfo> registered = new CopyOnWriteArrayList<>();

    public static H5PushManager getInstance() {
        return INSTANCE;
    }

    public void register(H5PushRegisterInfo info) {
        registered.add(info);
    }

    public void unRegister(H5PushRegisterInfo info) {
        registered.remove(info);
    }

    /** The host's push of a type with its JSON data; answers how many registrations it reached. */
    public int push(String type, String data) {
        int reached = 0;
        for (H5PushRegisterInfo info : registered) {
            if (type != null && type.equals(info.type) && info.h5PushCallback != null) {
                info.h5PushCallback.onReceiveH5RegisteredPush(new H5PushResult(info, data));
                reached++;
            }
        }
        MLog.info("H5PushManager", "push %s reached %d page(s)", type, reached);
        return reached;
    }
}
