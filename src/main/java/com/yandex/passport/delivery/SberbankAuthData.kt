/*
 * Packages a Sberbank authorization step (environment, request Uri, verifier, state, redirect
 * address and an optional target package) as a Parcelable so it can travel in Intents or Bundles.
 * writeToParcel and Creator.createFromParcel must keep the same field order, since Parcel values
 * are read back by position.
 */
package com.yandex.passport.delivery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment

data class SberbankAuthData(
    val environment: Environment,
    val url: Uri,
    val codeVerifier: String,
    val state: String,
    val redirectUrl: String,
    val targetPackageName: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(environment, flags)
        parcel.writeParcelable(url, flags)
        parcel.writeString(codeVerifier)
        parcel.writeString(state)
        parcel.writeString(redirectUrl)
        parcel.writeString(targetPackageName)
    }

    class Creator : Parcelable.Creator<SberbankAuthData> {
        override fun createFromParcel(parcel: Parcel): SberbankAuthData {
            // Reads the fields in the order they were written, and !! throws if any field other
            // than targetPackageName comes back null.
            return SberbankAuthData(
                parcel.readParcelable<Environment>(SberbankAuthData::class.java.classLoader)!!,
                parcel.readParcelable<Uri>(SberbankAuthData::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SberbankAuthData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * CREATOR must be a static field because Android finds the creator by reflection.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
