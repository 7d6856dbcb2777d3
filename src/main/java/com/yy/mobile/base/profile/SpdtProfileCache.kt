package com.yy.mobile.base.profile

/**
 * A flavour's avatar handling for the profile sync: the avatar's image bytes, and the form of the avatar that is
 * compared with the last synced one.
 */
interface SpdtProfileCache {
    /**
     * Null means there is no image. DefaultProfileCache then compares the avatar unchanged.
     */
    fun getImageByte(avatar: String): ByteArray?

    fun getAvatarToCompare(avatar: String?, imageBytes: ByteArray?): String?
}
