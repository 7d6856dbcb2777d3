// Replacement for the maker's backend response base: the JSON answer {"code": int, "data": T} (code 0 = success).
package com.yymobile.core;

public class BaseNetResponse<T> {
    public int code;
    public T data;

    public int getCode() {
        return code;
    }
}
