/*
 * Pushes the app's profile to the user core and keeps the last pushed profile in a private
 * preferences file, so unchanged profiles are not sent again. pushUserInfo() skips invalid uids
 * and profiles equal to the cache. It sends nick, gender and sign as byte fields. It then gets
 * image bytes and a comparable avatar form from the Spdt profile cache, and uploads the portrait
 * only when that form differs from the cached one. Finally it stores the profile as the new cache.
 */
package com.yy.mobile.base.profile

import android.content.Context
import android.content.SharedPreferences

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender
import com.yymobile.core.user.UserInfo

import java.io.ByteArrayOutputStream
import java.net.URL

class YYProfilePusher : ProfilePusher<YYWebDbUserInfo> {
    companion object {
        private val sp : SharedPreferences = SharedPreferencesUtils.getSharedPreferences(
            BasicConfig.getInstance().appContext,
            "WebDbProfileInfo",
            Context.MODE_PRIVATE
        )

        /**
         * Loaded lazily from preferences on first read, so after that it is never null. Assigning
         * null clears only memory, and the next read reloads the stored copy.
         */
        var cacheUserInfo: YYWebDbUserInfo? = null
            get() {
                if (field == null) {
                    field = getLocalUserInfo()
                }
                return field
            }
            set(value) {
                field = value
                if (value != null) {
                    setLocalUserInfo(value)
                }
            }

        /**
         * Missing keys give uid 0, null text fields and Gender.Unknown.
         */
        fun getLocalUserInfo(): YYWebDbUserInfo {
            return YYWebDbUserInfo(
                uid = sp.getLong("uid", 0L),
                avatar = sp.getString("avatar", null),
                nick = sp.getString("nick", null),
                gender = deserialzeGender(sp.getString("gender", null)),
                sign = sp.getString("sign", null)
            )
        }

        fun setLocalUserInfo(value: YYWebDbUserInfo) {
            sp.edit()
                .putLong("uid", value.uid)
                .putString("avatar", value.avatar)
                .putString("nick", value.nick)
                .putString("gender", serializeGender(value.gender))
                .putString("sign", value.sign)
                .apply()
        }

        /**
         * Female maps to "0", Male to "1", and anything else, including null, to "2". Reading back
         * turns "2" or any other unknown string into Gender.Unknown.
         */
        fun serializeGender(gender: Gender?): String {
            return when (gender) {
                Gender.Male -> "1"
                Gender.Female -> "0"
                else -> "2"
            }
        }

        private fun deserialzeGender(gender: String?): Gender {
            return when (gender) {
                "1" -> Gender.Male
                "0" -> Gender.Female
                else -> Gender.Unknown
            }
        }

        fun getImage(path: String): ByteArray? {
            return try {
                val url = URL(path)
                val conn = url.openConnection()
                // Only the connect timeout is set. Any exception, including a malformed path,
                // makes the method return null.
                conn.connectTimeout = 5000
                conn.getInputStream().use { inStream ->
                    ByteArrayOutputStream().use { outStream ->
                        val buffer = ByteArray(1024 * 8)
                        var len = 0
                        // Reads up to 8 KB per pass and writes only the len bytes actually read,
                        // stopping when read returns -1.
                        while ((inStream.read(buffer).also { len = it }) != -1) {
                            outStream.write(buffer, 0, len)
                        }
                        outStream.toByteArray()
                    }
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun pushUserInfo(userInfo: YYWebDbUserInfo) {
        // Non-positive uids are ignored, and the cache is left untouched.
        if (userInfo.uid <= 0) {
            return
        }
        //对比上次同步的用户信息，相同则不更新，但是头像需要做判断，需要裁剪才是最终同步结果，跟之前同步结果比较
        if (cacheUserInfo == userInfo) {
            return
        }

        // Entries keep insertion order. A blank nick or sign and a null gender are left out, yet
        // requestEditUser is still called even if the map ends up empty.
        val params: MutableMap<Int, ByteArray?> = LinkedHashMap()

        if (!userInfo.nick.isNullOrBlank()) {
            params[2] = userInfo.nick?.toByteArray(Charsets.UTF_8)
        }
        if (userInfo.gender != null) {
            params[5] = serializeGender(userInfo.gender).toByteArray(Charsets.UTF_8)
        }
        if (!userInfo.sign.isNullOrBlank()) {
            params[54] = userInfo.sign?.toByteArray(Charsets.UTF_8)
        }

        ICoreManagerBase.getUserCore().requestEditUser(params)

        // 头像上传需要做额外处理，1、转为byte比较，看是否一样，一样不上传（是否拼接字符串）  （2、对比缓存中的）
        if (!userInfo.avatar.isNullOrBlank()) {
            val spdt = Spdt.of(SpdtProfileCache::class.java)
            val originAvatar = userInfo.avatar!!
            // 获取原始头像的byte数组，在后面使用
            val imageBytes = spdt.getImageByte(originAvatar)

            // 获取经过拼接的头像路径
            val avatarToCompare = spdt.getAvatarToCompare(userInfo.avatar, imageBytes)
            MLog.info("YYProfilePusher", "avatarToCompare = $avatarToCompare")
            // 缓存为空 或者 缓存和即将同步的对比不同的话，需要重新上传头像
            if ((avatarToCompare != cacheUserInfo?.avatar)) {
                uploadAvatar(userInfo.uid, originAvatar, imageBytes)
            }
            // The caller's object is changed in place, so the cache holds the compared form that
            // the next call checks against.
            userInfo.avatar = avatarToCompare
        }

        // The setter also writes the profile to preferences.
        cacheUserInfo = userInfo
    }

    private fun uploadAvatar(uid: Long, avatar: String, imgBytes: ByteArray? = null) {
        // Downloads the image when no bytes were passed. If that also yields null, nothing is
        // uploaded.
        val img = imgBytes ?: getImage(avatar)
        if (img != null) {
            val userInfo = UserInfo()
            userInfo.userId = uid
            ICoreManagerBase.getUserCore().reqUploadPortrait(img, userInfo)
        }
    }

}
