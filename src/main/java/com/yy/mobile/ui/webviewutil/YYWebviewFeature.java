package com.yy.mobile.ui.webviewutil;

/**
 * The web view's feature bits: 1 JavaScript, 8 clear the cache, 16 use the cache, 32 clear form data,
 * 64 clear history. JavaScript alone until a value is set.
 */
public class YYWebviewFeature {
    private int featureValue = 1;

    public void setFeatureValue(int value) {
        featureValue = value;
    }

    public boolean isSupportFeature(int bit) {
        // Every bit of the mask must be set: with the default 1, asking for 9 (JavaScript and
        // clear the cache) gives false.
        return (featureValue & bit) == bit;
    }
}
