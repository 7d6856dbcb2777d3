// Replacement for the maker's file library: a folder and a file name.
package com.yy.mobile.file.data;

public class DefaultFileDataParam implements FileDataParam {
    private final String dir;
    private final String name;

    public DefaultFileDataParam(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    public String getDir() {
        return dir;
    }

    @Override
    public String getName() {
        return name;
    }
}
