// Replacement for the maker's file library: the file a request wrote.
package com.yy.mobile.file.data;

import java.io.File;

public class FilePutResult {
    private final File file;

    public FilePutResult(File file) {
        this.file = file;
    }
}
