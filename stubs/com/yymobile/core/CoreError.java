// Replacement for the maker's core library: an error a core reports (code and message).
package com.yymobile.core;

public class CoreError {
    public int code;
    public String message;

    public CoreError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
