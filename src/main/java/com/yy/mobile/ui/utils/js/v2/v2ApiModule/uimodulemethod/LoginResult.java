package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod;

/**
 * What showLoginPage tells the page: {"result":1} signed in, 2 failed, 3 cancelled.
 */
public class LoginResult {
    /**
     * This stays 0 unless setResult is called, and 0 is none of 1, 2 or 3.
     */
    private int result;

    public void setResult(int result) {
        this.result = result;
    }
}
