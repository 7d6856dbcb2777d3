package com.yy.mobile.photoselect;

/**
 * One device photo of the picker: its file and, when there is one, a smaller copy for the grid.
 */
public class PhotoInfo {
    public String image;
    /**
     * May be empty; the grid cell then loads image instead.
     */
    public String thumb;
}
