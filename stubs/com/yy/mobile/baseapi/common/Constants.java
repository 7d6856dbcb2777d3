// Replacement for the maker's base API constants: the app's folder names.
package com.yy.mobile.baseapi.common;

public class Constants {
    public static class Host {
        public static final String YYMOBILE_DIR_NAME = "yymobile";
    }
}
