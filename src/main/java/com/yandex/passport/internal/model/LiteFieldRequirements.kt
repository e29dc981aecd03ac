/*
 * Holds how necessary the phone, name and password fields are, with DEFAULT marking all three
 * NOT_USED. It is parcelled as three enum constant names in that fixed order.
 */
package com.yandex.passport.internal.model

import android.os.Parcel
import android.os.Parcelable

class LiteFieldRequirements(
    val phone: FieldNecessity,
    val name: FieldNecessity,
    val password: FieldNecessity
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Stores the enum's Kotlin name rather than its network value, so OPTIONAL is written as
     * "OPTIONAL" and read back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone.name)
        dest.writeString(name.name)
        dest.writeString(password.name)
    }

    companion object {
        @JvmField
        val DEFAULT = LiteFieldRequirements(
            FieldNecessity.NOT_USED,
            FieldNecessity.NOT_USED,
            FieldNecessity.NOT_USED
        )

        @JvmField
        val CREATOR: Parcelable.Creator<LiteFieldRequirements> =
            object : Parcelable.Creator<LiteFieldRequirements> {
                // valueOf throws IllegalArgumentException for a name that is not a constant.
                // Left-to-right argument evaluation restores phone, name and password in write
                // order.
                override fun createFromParcel(source: Parcel) = LiteFieldRequirements(
                    FieldNecessity.valueOf(source.readString()!!),
                    FieldNecessity.valueOf(source.readString()!!),
                    FieldNecessity.valueOf(source.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<LiteFieldRequirements>(size)
            }
    }
}
