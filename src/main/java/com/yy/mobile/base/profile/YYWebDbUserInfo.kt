package com.yy.mobile.base.profile

import com.yymobile.core.user.Gender

/**
 * The profile fields synced to our side; equal values mean nothing changed.
 */
data class YYWebDbUserInfo(
    val uid: Long,
    var avatar: String?,
    val nick: String?,
    val gender: Gender?,
    val sign: String?
)
