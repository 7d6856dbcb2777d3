// Replacement for the maker's file library: a file request's result, on the main thread.
package com.yy.mobile.file;

public interface FileResponseListener<T> {
    void onResponse(T response);
}
