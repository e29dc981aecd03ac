/*
 * Represents a track id bound to an Environment, with an optional display name, and converts it to
 * and from Bundles, Parcels, other PassportTrackId implementations and Uris. toBundle stores the
 * whole object as a Parcelable under TRACK_ID_KEY, and fromBundle reads it back through CREATOR.
 * Because of that, writeToParcel and createFromParcel must keep the same field order.
 */
package com.yandex.passport.delivery

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportTrackId
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ui.util.HostEnvironmentResolver
import kotlin.jvm.JvmStatic

data class TrackId(
    override val value: String,
    override val environment: Environment,
    override val displayName: String?,
) : PassportTrackId, Parcelable {

    fun toBundle(): Bundle {
        return bundleOf(TRACK_ID_KEY to this)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(value)
            writeParcelable(environment, flags)
            writeString(displayName)
        }
    }

    class Creator : Parcelable.Creator<TrackId> {
        /**
         * displayName is the only field that may be null here; the others throw through !!.
         */
        override fun createFromParcel(parcel: Parcel): TrackId {
            return TrackId(
                value = parcel.readString()!!,
                environment = parcel.readParcelable<Environment>(TrackId::class.java.classLoader)!!,
                displayName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrackId?> = arrayOfNulls(size)
    }

    companion object {

        const val TRACK_ID_KEY = "track_id"

        const val DISPLAY_NAME_KEY = "dn"

        @JvmField
        val CREATOR = Creator()

        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackId {
            // Throws NullPointerException if the Bundle has no TrackId under this key.
            bundle.classLoader = TrackId::class.java.classLoader
            return bundle.getParcelable<TrackId>(TRACK_ID_KEY)!!
        }

        @JvmStatic
        fun fromTrackId(trackId: PassportTrackId): TrackId {
            return TrackId(
                value = trackId.value,
                environment = Environment.from(trackId.environment),
                displayName = trackId.displayName
            )
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun fromUri(uri: Uri): TrackId {
            val host = requireNotNull(uri.host) { "host not found in uri" }
            val environment = HostEnvironmentResolver.findEnvironment(host)
                ?: throw IllegalArgumentException("unknown host $host")
            val value = requireNotNull(uri.getQueryParameter(TRACK_ID_KEY)) { "$TRACK_ID_KEY not found in uri" }
            val displayName = uri.getQueryParameter(DISPLAY_NAME_KEY)
            return TrackId(value, environment, displayName)
        }
    }
}
