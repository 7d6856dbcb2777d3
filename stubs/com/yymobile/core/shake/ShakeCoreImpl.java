// Stand-in for the host's shake sensor core: records whether shake listening is on.
package com.yymobile.core.shake;

import com.yy.mobile.util.log.MLog;

public class ShakeCoreImpl implements IShakeCore {
    private volatile boolean on;

    @Override
    public boolean isTurnShakeOn() {
        return on;
    }

    @Override
    public void turnShakeOn() {
        on = true;
        MLog.info("ShakeCore", "shake listening on");
    }

    @Override
    public void turnShakeOff() {
        on = false;
        MLog.info("ShakeCore", "shake listening off");
    }
}
