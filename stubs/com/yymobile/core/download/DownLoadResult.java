// Replacement for the host's download core: how a download ended.
package com.yymobile.core.download;

public enum DownLoadResult {
    DownloadSuccess,
    DownloadFailed
}
