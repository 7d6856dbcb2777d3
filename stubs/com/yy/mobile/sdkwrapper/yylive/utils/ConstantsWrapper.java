// Replacement for the video SDK wrapper's constants: how a video is scaled into its view.
package com.yy.mobile.sdkwrapper.yylive.utils;

public class ConstantsWrapper {
    public enum ScaleMode {
        AspectFit
    }
}
