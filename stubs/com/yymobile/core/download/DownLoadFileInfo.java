// Replacement for the host's download core: one file to download.
package com.yymobile.core.download;

public class DownLoadFileInfo {
    public String fileName;
    public String fileDescription;
}
