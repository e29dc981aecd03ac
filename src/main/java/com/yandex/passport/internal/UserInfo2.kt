/*
 * Holds a user's profile fields parsed from a JSON body, together with cache metadata: the raw
 * body, an eTag and a retrieval time. fromJsonWithTag first splits a "<time>:<eTag>" tag, fromJson
 * takes the time directly, and both hand the parsed object to fromJsonObject to read the fields.
 * cacheKey and makeKey rebuild the same "<time>:<eTag>" shape. toJson returns the stored body
 * verbatim when one exists; otherwise it rebuilds JSON from the fields. writeToParcel and Creator
 * must keep an identical field order and types, because fields are read back by position.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.yandex.passport.internal.ui.util.StringUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * User information parsed from its JSON representation.
 */
data class UserInfo2(
    val body: String?,
    val eTag: String?,
    val retrievalTime: Int,
    val uidValue: Long,
    val displayName: String,
    val normalizedDisplayLogin: String?,
    val primaryAliasType: Int,
    val nativeDefaultEmail: String?,
    val avatarUrl: String,
    val isAvatarEmpty: Boolean,
    val socialProviderCode: String?,
    val hasPassword: Boolean,
    val yandexoidLogin: String?,
    val isBetaTester: Boolean,
    val hasPlus: Boolean,
    val hasMusicSubscription: Boolean,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val xTokenIssuedAt: Int,
    val displayLogin: String?
) : Parcelable {

    /**
     * Treats both null and "" as no login, matching toJson, which omits yandexoid_login in both
     * cases.
     */
    val hasYandexoidLogin: Boolean
        get() = !yandexoidLogin.isNullOrEmpty()

    /**
     * Recomputed on every access; for example, retrievalTime 1500 and eTag "abc" give "1500:abc".
     * fromJsonWithTag parses that same string back into time 1500 and eTag "abc".
     */
    val cacheKey: String
        get() = makeKey(retrievalTime, eTag)

    fun toJson(): String {
        // The original body takes precedence over the fields, so keys the parser never read still
        // survive toJson. Only instances without a body, such as ones built directly or
        // unparcelled with a null body, take the rebuild path.
        if (body != null) {
            return body
        }
        try {
            val jsonObject = JSONObject().apply {
                put("uid", uidValue)
                put("display_name", displayName)
                // Optional strings are written only when non-empty, and flags only when true,
                // which mirrors the optString/optBoolean defaults fromJsonObject applies on read.
                // uid, display_name, primary_alias_type, avatar_url and x_token_issued_at are
                // always written.
                if (!TextUtils.isEmpty(normalizedDisplayLogin)) {
                    put("normalized_display_login", normalizedDisplayLogin)
                }
                if (!TextUtils.isEmpty(displayLogin)) {
                    put("display_login", displayLogin)
                }
                put("primary_alias_type", primaryAliasType)
                if (!TextUtils.isEmpty(nativeDefaultEmail)) {
                    put("native_default_email", nativeDefaultEmail)
                }
                put("avatar_url", avatarUrl)
                if (isAvatarEmpty) {
                    put("is_avatar_empty", true)
                }

                if (!TextUtils.isEmpty(socialProviderCode)) {
                    put(
                        "social_provider",
                        socialProviderCode
                    )
                }
                if (hasPassword) {
                    put("has_password", true)
                }
                if (!TextUtils.isEmpty(yandexoidLogin)) {
                    put("yandexoid_login", yandexoidLogin)
                }
                if (isBetaTester) {
                    put("is_beta_tester", true)
                }
                if (hasPlus) {
                    put("has_plus", true)
                }
                if (hasMusicSubscription) {
                    put("has_music_subscription", true)
                }

                if (!TextUtils.isEmpty(firstName)) {
                    put("firstname", firstName)
                }
                if (!TextUtils.isEmpty(lastName)) {
                    put("lastname", lastName)
                }
                if (!TextUtils.isEmpty(birthday)) {
                    put("birthday", birthday)
                }
                put("x_token_issued_at", xTokenIssuedAt)
            }
            return jsonObject.toString()
        } catch (e: JSONException) {
            throw RuntimeException("Json serialization has failed")
        }
    }

    /**
     * Prints every constructor property by name, under the label UserInfo rather than the class
     * name.
     */
    override fun toString(): String {
        return "UserInfo(body=$body, eTag=$eTag, retrievalTime=$retrievalTime, uidValue=$uidValue" +
            ", displayName=$displayName, normalizedDisplayLogin=$normalizedDisplayLogin" +
            ", primaryAliasType=$primaryAliasType, nativeDefaultEmail=$nativeDefaultEmail" +
            ", avatarUrl=$avatarUrl, isAvatarEmpty=$isAvatarEmpty, socialProviderCode=$socialProviderCode" +
            ", hasPassword=$hasPassword, yandexoidLogin=$yandexoidLogin, isBetaTester=$isBetaTester" +
            ", hasPlus=$hasPlus, hasMusicSubscription=$hasMusicSubscription, firstName=$firstName" +
            ", lastName=$lastName, birthday=$birthday, xTokenIssuedAt=$xTokenIssuedAt" +
            ", displayLogin=$displayLogin)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order and types here define the parcel layout, and Creator.createFromParcel reads in
     * exactly this sequence. Adding, removing or reordering a field needs the same change in both
     * places. Booleans are written as ints, 1 for true and 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(body)
        out.writeString(eTag)
        out.writeInt(retrievalTime)
        out.writeLong(uidValue)
        out.writeString(displayName)
        out.writeString(normalizedDisplayLogin)
        out.writeInt(primaryAliasType)
        out.writeString(nativeDefaultEmail)
        out.writeString(avatarUrl)
        out.writeInt(if (isAvatarEmpty) 1 else 0)
        out.writeString(socialProviderCode)
        out.writeInt(if (hasPassword) 1 else 0)
        out.writeString(yandexoidLogin)
        out.writeInt(if (isBetaTester) 1 else 0)
        out.writeInt(if (hasPlus) 1 else 0)
        out.writeInt(if (hasMusicSubscription) 1 else 0)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(birthday)
        out.writeInt(xTokenIssuedAt)
        out.writeString(displayLogin)
    }

    companion object {
        const val CODE_ONE = 1
        const val CODE_FIVE = 5
        const val CODE_SIX = 6
        const val CODE_SEVEN = 7
        const val CODE_TEN = 10
        const val CODE_TWELVE = 12
        const val SEPARATOR = ':'

        /**
         * Deserializes objects from [Parcel].
         */
        @JvmField
        val CREATOR = Creator()

        /**
         * Создаёт объект [UserInfo2] из строки с его JSON-представлением.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonWithTag(body: String, tagWithETag: String?): UserInfo2 {
            // Defaults that stay in place when the tag is null or malformed: retrievalTime 0 and
            // eTag null.
            var retrievalTime = 0
            var eTag: String? = null
            if (tagWithETag != null) {
                val separatorIndex = tagWithETag.indexOf(SEPARATOR)
                // The separator must be past index 0, so a tag starting with ':' or having none
                // keeps both defaults. For example, "1500:abc" gives time "1500" and eTag "abc",
                // while "1500:" gives time 1500 and leaves eTag null.
                if (separatorIndex > 0) {
                    val time =
                        tagWithETag.substring(0, separatorIndex)
                    if (separatorIndex + 1 < tagWithETag.length) {
                        eTag = tagWithETag.substring(separatorIndex + 1)
                    }
                    // A non-numeric or negative time leaves retrievalTime at 0 without affecting
                    // eTag; for example, "x:abc" and "-5:abc" both give 0 with eTag "abc".
                    var timeInt: Int
                    try {
                        timeInt = time.toInt()
                    } catch (e: NumberFormatException) {
                        timeInt = 0
                    }
                    if (timeInt >= 0) {
                        retrievalTime = timeInt
                    }
                }
            }
            return fromJsonObject(
                JSONObject(body),
                body,
                retrievalTime,
                eTag
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(body: String, retrievalTime: Int): UserInfo2 {
            // Same as fromJsonWithTag, but the caller supplies the time directly and no eTag is
            // set.
            return fromJsonObject(JSONObject(body), body, retrievalTime,
                null
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonObject(json: JSONObject, body: String, retrievalTime: Int, eTag: String?): UserInfo2 {
            // uid, display_name, primary_alias_type and avatar_url are read with get* and throw
            // JSONException when missing or of the wrong type; every other key is optional.
            val uid = json.getLong("uid")
            val displayName = json.getString("display_name")
            val normalizedDisplayLogin =
                json.optString("normalized_display_login", null)
            val primaryAliasType = json.getInt("primary_alias_type")
            val nativeDefaultEmail =
                json.optString("native_default_email", null)
            val avatarUrl = json.getString("avatar_url")
            val isAvatarEmpty = json.optBoolean("is_avatar_empty")
            val socialProviderCode =
                json.optString("social_provider", null)
            val hasPassword = json.optBoolean("has_password")
            val yandexoidLogin = json.optString("yandexoid_login", null)
            val isBetaTester = json.optBoolean("is_beta_tester")
            val hasPlus = json.optBoolean("has_plus")
            val hasMusicSubscription = json.optBoolean("has_music_subscription")

            // Unlike the reads above, these use the one-argument optString, which yields ""
            // instead of null for an absent key, so these three are not null on this path even
            // though the properties are nullable. toJson treats "" as absent. optInt gives 0 when
            // x_token_issued_at is missing.
            val firstName = json.optString("firstname")
            val lastName = json.optString("lastname")
            val birthday = json.optString("birthday")
            val xTokenIssuedAt = json.optInt("x_token_issued_at")
            val displayLogin = json.optString("display_login", null)

            return UserInfo2(
                body,
                eTag,
                retrievalTime,
                uid,
                displayName,
                normalizedDisplayLogin,
                primaryAliasType,
                nativeDefaultEmail,
                avatarUrl,
                isAvatarEmpty,
                socialProviderCode,
                hasPassword,
                yandexoidLogin,
                isBetaTester,
                hasPlus,
                hasMusicSubscription,
                firstName,
                lastName,
                birthday,
                xTokenIssuedAt,
                displayLogin
            )
        }

        @JvmStatic
        fun makeKey(retrievalTime: Int, eTag: String?): String {
            // Joins the time and eTag with ':' in the form fromJsonWithTag splits, for example
            // (1500, "abc") gives "1500:abc".
            return retrievalTime.toString() + SEPARATOR + StringUtil.emptyIfNull(eTag)
        }
    }

    class Creator : Parcelable.Creator<UserInfo2> {
        override fun createFromParcel(source: Parcel): UserInfo2 {
            // Kotlin evaluates arguments left to right, so each read consumes the next value in
            // writeToParcel's order. displayName and avatarUrl use `!!` because their properties
            // are non-null, so a parcel holding null there throws. Any nonzero int becomes true.
            return UserInfo2(
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString()!!,
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfo2?> {
            return arrayOfNulls(size)
        }
    }
}
