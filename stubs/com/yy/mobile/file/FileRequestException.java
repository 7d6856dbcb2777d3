// Replacement for the maker's file library: why a file request failed.
package com.yy.mobile.file;

public class FileRequestException extends Exception {
    public FileRequestException(String message) {
        super(message);
    }

    public FileRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
