// Replacement for the host's user core types: a user's profile.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    /** The number the user is shown under. */
    public long yyId;
}
