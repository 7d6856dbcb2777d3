// Replacement for the maker's HTTP library: receives a successful answer on the main thread.
package com.yy.mobile.http;

public interface ResponseListener<T> {
    void onResponse(T response);
}
