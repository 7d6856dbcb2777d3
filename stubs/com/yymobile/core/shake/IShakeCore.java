// Stand-in for the host's shake sensor core: shake listening on or off.
package com.yymobile.core.shake;

public interface IShakeCore {
    boolean isTurnShakeOn();

    void turnShakeOn();

    void turnShakeOff();
}
