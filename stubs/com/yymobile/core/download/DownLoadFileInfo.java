// Replacement for the host's download core: one file to download.
package com.yymobile.core.download;

public class DownLoadFileInfo {
    public String fileName;
    public String fileDescription;
    public String downLoadUrl;
    public String iconUrl;
    public String storageName;
    public String mimeType;

    public DownLoadFileInfo() {
    }

    public DownLoadFileInfo(String fileDescription, String fileName, String downLoadUrl, String iconUrl,
                            String storageName, String mimeType) {
        this.fileDescription = fileDescription;
        this.fileName = fileName;
        this.downLoadUrl = downLoadUrl;
        this.iconUrl = iconUrl;
        this.storageName = storageName;
        this.mimeType = mimeType;
    }
}
