// Replacement for the maker's HTTP library: a failed request, with the HTTP status code (0 when no answer came).
package com.yy.mobile.http;

public class RequestError extends Exception {
    private final int statusCode;

    public RequestError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "RequestError{status=" + statusCode + ", message=" + getMessage()
                + (getCause() == null ? "" : ", cause=" + getCause()) + "}";
    }
}
