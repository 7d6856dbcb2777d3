// Stand-in for the live plug-in's shared state: whether the live room screen is in front.
package com.yy.live.basic;

public class DataHolder {
    public static boolean isInLiveComponent;
}
