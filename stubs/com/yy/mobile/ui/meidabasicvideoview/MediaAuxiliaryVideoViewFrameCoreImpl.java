// Stand-in for the live/video SDK's core: no auxiliary video view plays here, so none reports its frame.
package com.yy.mobile.ui.meidabasicvideoview;

public class MediaAuxiliaryVideoViewFrameCoreImpl implements IMediaAuxiliaryVideoViewFrameCore {
    @Override
    public MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return null;
    }
}
