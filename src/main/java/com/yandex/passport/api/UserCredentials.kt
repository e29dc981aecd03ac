/*
 * Holds an account's environment, login and password in a Parcelable data class so the credentials
 * can be passed through Android parcels. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order: environment, then login, then password.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment

/**
 * A pair of login and password.
 *
 * @property environment An environment of an account.
 * @property login A login.
 * @property password A password.
 */
data class UserCredentials(
    override val environment: Environment,
    override val login: String,
    override val password: String
) : Parcelable, PassportUserCredentials {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeString(login)
        parcel.writeString(password)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserCredentials> {
        /**
         * The class loader of UserCredentials is passed so the nested Environment parcelable can
         * be instantiated while reading.
         */
        override fun createFromParcel(parcel: Parcel): UserCredentials =
            UserCredentials(
                UserCredentials::class.java.classLoader.let { classLoader ->
                    parcel.readParcelable<Environment>(classLoader)
                },
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<UserCredentials?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        @JvmStatic
        fun from(passportUserCredentials: PassportUserCredentials): UserCredentials {
            // Converts any PassportUserCredentials into this concrete type, passing its
            // environment through Environment.from.
            return UserCredentials(
                Environment.from(passportUserCredentials.environment),
                passportUserCredentials.login,
                passportUserCredentials.password
            )
        }
    }
}
