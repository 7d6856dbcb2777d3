// Replacement for the host's profile types: a user's entertainment profile (userType 1 = anchor).
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    public int userType;

    @Override
    public String toString() {
        return "EntUserInfo{uid=" + uid + ", userType=" + userType + "}";
    }
}
