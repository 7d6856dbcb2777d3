// Replacement for the maker's file library: a file request's failure, on the main thread.
package com.yy.mobile.file;

public interface FileResponseErrorListener {
    void onErrorResponse(FileRequestException error);
}
