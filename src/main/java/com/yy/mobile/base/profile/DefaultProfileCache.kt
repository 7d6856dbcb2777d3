package com.yy.mobile.base.profile

import java.security.MessageDigest

/**
 * The default flavour's avatar handling: the image is downloaded, and the avatar is compared with its image's
 * digest joined on, so a new picture under the same URL is uploaded again.
 */
class DefaultProfileCache : SpdtProfileCache {
    override fun getImageByte(avatar: String): ByteArray? = YYProfilePusher.getImage(avatar)

    override fun getAvatarToCompare(avatar: String?, imageBytes: ByteArray?): String? {
        // With no image bytes, the plain avatar string is what gets compared.
        if (imageBytes == null) return avatar
        // Lowercase hex MD5, always 32 characters: avatar "a.png" becomes "a.png#" followed by 32
        // hex digits.
        val digest = MessageDigest.getInstance("MD5").digest(imageBytes).joinToString("") { "%02x".format(it) }
        return "$avatar#$digest"
    }
}
