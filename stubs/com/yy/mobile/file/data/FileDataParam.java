// Replacement for the maker's file library: where a file request puts its file.
package com.yy.mobile.file.data;

public interface FileDataParam {
    /** The folder, relative to the external storage. */
    String getDir();

    String getName();
}
