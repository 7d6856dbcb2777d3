// Replacement for the maker's backend URL table: every URL is built from the backend base address, a setting
// (system property yy.server.base, e.g. http://127.0.0.1:PORT) read at class load and again by init().
package com.yymobile.core;

public class UriProvider {
    /** The system property that holds the backend base address. */
    public static final String BASE_PROPERTY = "yy.server.base";
    /** The base address used while the setting is absent. */
    public static final String DEFAULT_BASE = "http://127.0.0.1:8080";

    /** Answers the route a redirect URI stands for: GET ?<the URI's query> gives {"code":..,"data":{"cmd":..}}. */
    public static volatile String REDIRECT_ROUTE_URL;

    /** The parents-mode password verification page, and the address it calls back when done. */
    public static volatile String PARENTSMODE_VERIFY_PSW_URL;
    public static volatile String PARENTSMODE_VERIFY_PSW_CALLBACK;

    /** Takes entertainment-protocol requests (multipart POST: uid, max, min, body) and answers their response. */
    public static volatile String ENT_REQUEST_URL;
    /** The partner (Meipai) wallet page. */
    public static volatile String MP_WALLET_LIST;

    static {
        init();
    }

    /** Rebuilds the URLs from the current base-address setting (call it after changing the setting). */
    public static synchronized void init() {
        String base = getBase();
        REDIRECT_ROUTE_URL = base + "/route/redirect";
        PARENTSMODE_VERIFY_PSW_URL = base + "/parentsmode/verify";
        PARENTSMODE_VERIFY_PSW_CALLBACK = base + "/parentsmode/callback";
        ENT_REQUEST_URL = base + "/ent";
        LinkUriProvider.REPORT_PIC_UPLOAD = base + "/report/upload";
        MP_WALLET_LIST = base + "/mp/wallet/list";
    }

    /** The base address setting, without a trailing slash. */
    public static String getBase() {
        String base = System.getProperty(BASE_PROPERTY, DEFAULT_BASE).trim();
        if (base.isEmpty()) {
            base = DEFAULT_BASE;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }
}
