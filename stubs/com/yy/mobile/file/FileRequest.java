// Replacement for the maker's file library: a file job run by FileRequestManager, with its listeners.
package com.yy.mobile.file;

public abstract class FileRequest<T> {
    private FileResponseListener<T> successListener;
    private FileResponseErrorListener errorListener;

    public void setSuccessListener(FileResponseListener<T> listener) {
        successListener = listener;
    }

    public void setErrorListener(FileResponseErrorListener listener) {
        errorListener = listener;
    }

    /** Does the job (on FileRequestManager's thread). */
    protected abstract T perform() throws FileRequestException;

    void deliver(T result, FileRequestException error) {
        if (error != null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        } else if (successListener != null) {
            successListener.onResponse(result);
        }
    }
}
