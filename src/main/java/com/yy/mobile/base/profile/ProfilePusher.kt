package com.yy.mobile.base.profile

/**
 * Sends the user's profile to our side.
 */
interface ProfilePusher<T> {
    /**
     * This returns nothing, so a caller gets no result of the push from this call.
     */
    fun pushUserInfo(userInfo: T)
}
