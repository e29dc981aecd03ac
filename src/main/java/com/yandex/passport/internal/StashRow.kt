package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * The extra data an account of the old account manager kept beside it: its pin codes, and the uid
 * and profile fields it stored as one JSON body (parse and serialize). Absent keys read as null.
 */
data class StashRow(
    val diskPinCode: String?,
    val mailPinCode: String?,
    val uid: Long? = null,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val isAvatarEmpty: Boolean? = null,
    val isYandexoid: Boolean? = null,
    val isBetaTester: Boolean? = null
) : Parcelable {

    /** The same row with another uid (null drops it). */
    fun copyWith(uid: Long?) = copy(uid = uid)

    fun serialize(): String = JSONObject().apply {
        put(KEY_DISK_PIN_CODE, diskPinCode)
        put(KEY_MAIL_PIN_CODE, mailPinCode)
        put(KEY_UID, uid)
        put(KEY_DISPLAY_NAME, displayName)
        put(KEY_AVATAR_URL, avatarUrl)
        put(KEY_IS_AVATAR_EMPTY, isAvatarEmpty)
        put(KEY_IS_YANDEXOID, isYandexoid)
        put(KEY_IS_BETA_TESTER, isBetaTester)
    }.toString()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialize())
    }

    companion object {
        private const val KEY_DISK_PIN_CODE = "disk_pin_code"
        private const val KEY_MAIL_PIN_CODE = "mail_pin_code"
        private const val KEY_UID = "uid"
        private const val KEY_DISPLAY_NAME = "display_name"
        private const val KEY_AVATAR_URL = "avatar_url"
        private const val KEY_IS_AVATAR_EMPTY = "is_avatar_empty"
        private const val KEY_IS_YANDEXOID = "is_yandexoid"
        private const val KEY_IS_BETA_TESTER = "is_beta_tester"

        @JvmField
        val CREATOR = object : Parcelable.Creator<StashRow> {
            override fun createFromParcel(source: Parcel) = parse(source.readString()!!)!!

            override fun newArray(size: Int) = arrayOfNulls<StashRow>(size)
        }

        /** Null when the body is not a JSON object. */
        @JvmStatic
        fun parse(body: String): StashRow? {
            val json = try {
                JSONObject(body)
            } catch (e: JSONException) {
                return null
            }
            return StashRow(
                json.stringOrNull(KEY_DISK_PIN_CODE),
                json.stringOrNull(KEY_MAIL_PIN_CODE),
                if (json.isNull(KEY_UID)) null else json.optLong(KEY_UID),
                json.stringOrNull(KEY_DISPLAY_NAME),
                json.stringOrNull(KEY_AVATAR_URL),
                json.booleanOrNull(KEY_IS_AVATAR_EMPTY),
                json.booleanOrNull(KEY_IS_YANDEXOID),
                json.booleanOrNull(KEY_IS_BETA_TESTER)
            )
        }

        private fun JSONObject.stringOrNull(key: String) = if (isNull(key)) null else optString(key)

        private fun JSONObject.booleanOrNull(key: String) = if (isNull(key)) null else optBoolean(key)
    }
}
