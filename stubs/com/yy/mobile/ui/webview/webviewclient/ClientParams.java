// Replacement for the maker's web-view library: which filters (CommonWebViewClient.ClientType ids) apply to links of
// one scheme (or host, for HOSTNOTHING).
package com.yy.mobile.ui.webview.webviewclient;

public class ClientParams {
    public String scheme;
    public int[] filterIdList;
}
