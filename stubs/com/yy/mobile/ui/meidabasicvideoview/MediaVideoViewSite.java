// Stand-in for the live/video SDK's view data: where the live video view sits, its size and its style.
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaVideoViewSite {
    private final int viewX;
    private final int viewY;
    private final int videoWidth;
    private final int videoHeight;
    private final int style;

    public MediaVideoViewSite(int viewX, int viewY, int videoWidth, int videoHeight, int style) {
        this.viewX = viewX;
        this.viewY = viewY;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.style = style;
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getStyle() {
        return style;
    }
}
