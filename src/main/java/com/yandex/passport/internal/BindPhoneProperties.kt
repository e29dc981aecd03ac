package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportBindPhoneProperties
import com.yandex.passport.api.PassportTheme

/**
 * The account a phone is to be bound to, and the theme of the screen; see [PassportBindPhoneProperties].
 * The bind-phone screen starts with phoneNumber when one is given, and lets it be changed when
 * isPhoneEditable.
 */
data class BindPhoneProperties(
    private val uid: Uid,
    private val theme: PassportTheme = PassportTheme.LIGHT,
    val phoneNumber: String? = null,
    val isPhoneEditable: Boolean = true
) : PassportBindPhoneProperties, Parcelable {

    override fun getUid() = uid

    override fun getTheme() = theme

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        uid.writeToParcel(parcel, flags)
        parcel.writeString(theme.name)
        parcel.writeString(phoneNumber)
        parcel.writeInt(if (isPhoneEditable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BindPhoneProperties> {
            override fun createFromParcel(source: Parcel) =
                BindPhoneProperties(Uid.CREATOR.createFromParcel(source), PassportTheme.valueOf(source.readString()!!),
                    source.readString(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<BindPhoneProperties>(size)
        }

        @JvmStatic
        fun from(properties: PassportBindPhoneProperties) = BindPhoneProperties(Uid.from(properties.uid), properties.theme)
    }
}
