package com.yy.mobile.base.profile

import io.reactivex.Observable

/**
 * Fetches the user's profile from the third party (partner account) side.
 */
interface ProfilePuller<T> {
    /**
     * The caller gets the profile, or its error, through the returned Observable.
     */
    fun pullUserInfo(): Observable<T>
}
