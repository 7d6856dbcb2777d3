// Replacement for the maker's HTTP library: moves page addresses of the hosts that must be reached over HTTPS (system
// property "https.hosts", comma-separated; none when unset) from http:// to https://.
package com.yy.mobile.http.httpsparser;

import android.net.Uri;

import java.util.Arrays;

public class HttpsParser {
    public static String convertToHttps(String url) {
        if (url == null || !url.regionMatches(true, 0, "http://", 0, 7)) {
            return url;
        }
        String host = Uri.parse(url.trim()).getHost();
        String hosts = System.getProperty("https.hosts", "");
        if (host != null && !hosts.isEmpty() && Arrays.asList(hosts.split("\\s*,\\s*")).contains(host)) {
            return "https://" + url.substring(7);
        }
        return url;
    }
}
