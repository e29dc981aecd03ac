/*
 * Carries one flag across a Parcel as a single int, written as 1 for true and 0 for false.
 */
package com.yandex.passport.sberbank

import android.os.Parcel
import android.os.Parcelable

data class SberbankAnalyticsState(val externalStart: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (externalStart) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SberbankAnalyticsState> = object : Parcelable.Creator<SberbankAnalyticsState> {
            // Any nonzero int reads back as true, so only 0 restores false.
            override fun createFromParcel(`in`: Parcel) =
                SberbankAnalyticsState(`in`.readInt() != 0)

            override fun newArray(size: Int): Array<SberbankAnalyticsState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
