// Replacement for the maker's live SDK adapter: the app id the sign-in SDK knows this app by.
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

public class SdkAdapter {
    public static final String YY_APP_ID = "yymand";
}
