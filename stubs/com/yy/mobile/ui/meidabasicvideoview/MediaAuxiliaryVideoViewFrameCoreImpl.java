// Stand-in for the live/video SDK's core: keeps the frame the video view reported last (none until it does).
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaAuxiliaryVideoViewFrameCoreImpl implements IMediaAuxiliaryVideoViewFrameCore {
    private volatile MediaVideoViewSite site;

    /** The video view's report of where it sits. */
    public void setAuxiliaryVideoViewFrame(MediaVideoViewSite site) {
        this.site = site;
    }

    @Override
    public MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return site;
    }
}
