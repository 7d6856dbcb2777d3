/*
 * Smallest and largest of three floats, by nesting the two-argument Math.min and Math.max; any NaN
 * argument gives NaN.
 */
package com.yy.mobile.ui.shenqu.tanmu;

/** Math helpers for the frame-animation engine. */
public final class ArkMath {

    public static float min(float a, float b, float c) {
        return Math.min(a, Math.min(b, c));
    }

    public static float max(float a, float b, float c) {
        return Math.max(a, Math.max(b, c));
    }
}
