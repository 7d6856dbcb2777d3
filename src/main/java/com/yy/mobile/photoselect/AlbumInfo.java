package com.yy.mobile.photoselect;

/**
 * One device album (a media-store bucket): its folder name, photo count, one photo of it and its ids.
 */
public class AlbumInfo {
    /**
     * Public fields; any field left unset stays null or zero.
     */
    public String folder;
    public int count;
    public String image;
    public String bucketId;
    public int imageId;
}
