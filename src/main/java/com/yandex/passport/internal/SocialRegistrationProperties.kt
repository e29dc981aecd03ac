/*
 * Holds an optional Uid and an optional message for social registration, and implements the public
 * PassportSocialRegistrationProperties interface. The parcel format writes an int presence flag
 * before the optional uid, then the message, and CREATOR reads them back in that same order.
 * from() copies any implementation of the public interface into this concrete type, converting the
 * uid with Uid.from. Builder is a mutable collector that produces a new immutable instance on
 * build.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportSocialRegistrationProperties
import com.yandex.passport.api.PassportUid

data class SocialRegistrationProperties(
    override val uid: Uid?,
    override val message: String?
): PassportSocialRegistrationProperties, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag precedes the optional uid
        if (uid != null) {
            parcel.writeInt(1)
            // The uid writes its own fields inline, so CREATOR must hand this same parcel to
            // Uid.CREATOR right after reading the flag.
            uid.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
       return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SocialRegistrationProperties> {

            override fun createFromParcel(parcel: Parcel): SocialRegistrationProperties =
                    SocialRegistrationProperties(
                        uid = if (parcel.readInt() != 0) Uid.CREATOR.createFromParcel(parcel) else null,
                        message = parcel.readString()
                    )

            override fun newArray(size: Int): Array<SocialRegistrationProperties?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun from(passportSocialRegistrationProperties: PassportSocialRegistrationProperties): SocialRegistrationProperties {
            return SocialRegistrationProperties(
                uid = passportSocialRegistrationProperties.uid?.let { Uid.from(it) },
                message = passportSocialRegistrationProperties.message
            )
        }
    }

    class Builder(
        var uid: Uid? = null,
        var message: String? = null
    ): PassportSocialRegistrationProperties.Builder {

        /**
         * The new builder starts from the existing instance's values, so build() with no setter
         * calls reproduces an equal instance.
         */
        constructor(from: SocialRegistrationProperties): this(
            uid = from.uid, message = from.message
        )

        /**
         * The setter takes the public PassportUid type and stores it converted through Uid.from.
         */
        override fun setUid(uid: PassportUid) = apply {
            this.uid = Uid.from(uid)
        }

        override fun setMessage(message: String) = apply {
            this.message = message
        }


        /**
         * Each call makes a new instance from the current fields. Later setter calls do not change
         * instances already built.
         */
        override fun build() = SocialRegistrationProperties(
            uid, message
        )
    }
}
