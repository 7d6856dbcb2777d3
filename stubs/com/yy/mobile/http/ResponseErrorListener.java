// Replacement for the maker's HTTP library: receives a failed request on the main thread.
package com.yy.mobile.http;

public interface ResponseErrorListener {
    void onErrorResponse(RequestError error);
}
