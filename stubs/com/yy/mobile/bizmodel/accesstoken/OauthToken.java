// Stand-in for the sign-in service's partner token: whether one was issued, and the access token.
package com.yy.mobile.bizmodel.accesstoken;

public class OauthToken {
    private final boolean first;
    private final String second;

    public OauthToken(boolean issued, String accessToken) {
        first = issued;
        second = accessToken;
    }

    public String getAccessToken() {
        return second;
    }

    /** Issued (true) or refused because nobody is signed in. */
    public boolean getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
