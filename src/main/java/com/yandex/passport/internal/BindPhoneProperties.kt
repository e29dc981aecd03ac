package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportBindPhoneProperties

/** The account a phone is to be bound to; see [PassportBindPhoneProperties]. */
data class BindPhoneProperties(private val uid: Uid) : PassportBindPhoneProperties, Parcelable {

    override fun getUid() = uid

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BindPhoneProperties> {
            override fun createFromParcel(source: Parcel) =
                BindPhoneProperties(Uid.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<BindPhoneProperties>(size)
        }

        @JvmStatic
        fun from(properties: PassportBindPhoneProperties) = BindPhoneProperties(Uid.from(properties.uid))
    }
}
