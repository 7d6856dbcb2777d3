// Replacement for the maker's link URL table: backend URLs, set by UriProvider.init() from the base-address setting.
package com.yymobile.core;

public class LinkUriProvider {
    /** The report screenshot upload (multipart POST; answers {"result":0,"data":{"url":..}}). */
    public static volatile String REPORT_PIC_UPLOAD;

    static {
        UriProvider.init();
    }
}
