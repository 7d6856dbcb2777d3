package com.yy.mobile.photoselect;

import java.util.List;

/**
 * Answers of PhotoSelectHelper's album and photo queries.
 */
public interface IPhotoPickCallback {
    /**
     * Album and photo answers arrive through separate methods, each with its own list.
     */
    void onAlbumInfos(List<AlbumInfo> data);

    void onPhotoInfos(List<PhotoInfo> data);
}
