// Replacement for the maker's web-view library: the options a PureWebview is built with.
package com.yy.mobile.ui.webview.purewebview;

public class PureWebviewUtil {
    public static class BuilderParamter {
        /** Inflate the layout with a status area (loading / network error). */
        public boolean isOpenStatus;
        public boolean isInvisible;
        public boolean isDisablePull;
        public boolean isDisableJavascript;
        /** Transparent background. */
        public boolean isTrans;
        public boolean isWebviewFeatureSet;
        public String url;
        /** Feature bits: 1 JavaScript, 8 clear cache, 16 use cache, 32 clear form data, 64 clear history. */
        public int webviewFeature;
    }
}
