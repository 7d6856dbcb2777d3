// Replacement for the host's user core types: a user's profile.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    /** The number the user is shown under. */
    public long yyId;
    /** The face image (100x100), and the index of a built-in face used when there is no image. */
    public String iconUrl_100_100;
    public int iconIndex;
}
