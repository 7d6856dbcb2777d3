// Replacement for the maker's JS bridge framework: the {code, msg, data} answer a page gets (code 0 = success).
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code;
    public String msg;
    public Object data;

    public ResultData() {
    }

    public ResultData(int code) {
        this.code = code;
    }
}
