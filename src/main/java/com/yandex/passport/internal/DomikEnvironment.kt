package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportToken

/** A client (OAuth) token, the one getToken gives, with the client id it was issued to. */
data class DomikEnvironment(
    private val value: String,
    val decryptedClientId: String
) : PassportToken, Parcelable {

    override fun getValue() = value

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(decryptedClientId)
    }

    companion object Factory {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DomikEnvironment> {
            override fun createFromParcel(source: Parcel) =
                DomikEnvironment(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DomikEnvironment>(size)
        }

        @JvmStatic
        fun create(value: String, decryptedClientId: String) = DomikEnvironment(value, decryptedClientId)
    }
}
