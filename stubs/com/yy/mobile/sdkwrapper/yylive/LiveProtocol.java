// Stand-in for the live SDK wrapper's protocol: records the bus its channel and mic events are to go to (there is
// no SDK here, so none come).
package com.yy.mobile.sdkwrapper.yylive;

import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

public class LiveProtocol {
    private RxBus eventBus;

    public synchronized void initEventHandler(RxBus bus) {
        eventBus = bus;
        MLog.info("LiveProtocol", "events go to %s", bus);
    }

    public synchronized void release() {
        eventBus = null;
    }

    public static class Factory {
        private static final LiveProtocol INSTANCE = new LiveProtocol();

        public static LiveProtocol get() {
            return INSTANCE;
        }
    }
}
