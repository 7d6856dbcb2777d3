// Stand-in for the live/video SDK's core: the frame of the live video view now on screen (null when none).
package com.yy.mobile.ui.meidabasicvideoview;

public interface IMediaAuxiliaryVideoViewFrameCore {
    MediaVideoViewSite getAuxiliaryVideoViewFrame();
}
