/*
 * Wraps a master token string whose null value means no token, and makes it Parcelable by writing
 * and reading that one string. Passing getValueOrPlaceholder's output back through fromString
 * yields a token with no value again. getValueOrThrow serves callers that cannot continue without
 * a real token.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.network.errors.InvalidTokenException

data class MasterToken(val value: String?) : Parcelable {

    @Throws(InvalidTokenException::class)
    fun getValueOrThrow(): String = value ?: throw InvalidTokenException()

    fun getValueOrPlaceholder(): String = value ?: PLACEHOLDER

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {

        const val INVALID_MASTER_TOKEN = "invalid_master_token"
        const val PLACEHOLDER = "-"

        @JvmField val CREATOR: Parcelable.Creator<com.yandex.passport.internal.MasterToken> = MasterTokenCreator()

        // Empty and placeholder values mean there is no token.
        @JvmStatic
        fun fromString(value: String?): MasterToken {
            return MasterToken(if (value == null || value.isEmpty() || value == PLACEHOLDER) null else value)
        }

    }

    internal class MasterTokenCreator : Parcelable.Creator<MasterToken> {

        override fun createFromParcel(source: Parcel): MasterToken {
            // readString gives back null when null was written, so a token with no value survives
            // the parcel round trip.
            return MasterToken(source.readString())
        }

        override fun newArray(size: Int): Array<com.yandex.passport.internal.MasterToken?> {
            return arrayOfNulls(size)
        }

    }

}
