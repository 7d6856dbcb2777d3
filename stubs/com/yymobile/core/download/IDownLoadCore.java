// Replacement for the host's download core: files a page asks to download.
package com.yymobile.core.download;

public interface IDownLoadCore {
    /** Queues the file; position -1 puts it last. */
    void addFileToDownLoadList(DownLoadFileInfo info, int position);
}
