/*
 * Models the kinds of code request as a sealed Parcelable hierarchy: AlwaysEnabled carries no
 * data, while PhoneCodeRequest and CallCodeRequest expose their resend deadline and code length
 * through CodeLimits. Only AlwaysEnabled overrides enabled to true; the other two keep the base
 * value of false. Each subclass has its own CREATOR that reads fields in exactly the order its
 * writeToParcel writes them, so the two must change together.
 */
package com.yandex.passport.internal.model

import android.os.Parcel
import android.os.Parcelable

sealed class CodeRequest : Parcelable {
    /**
     * Shared by the phone and call variants, so callers can read the code length and resend
     * deadline without checking which variant they hold.
     */
    interface CodeLimits {
        val codeLength: Int

        val denyResendUntil: Long
    }

    class AlwaysEnabled : CodeRequest() {
        override val enabled: Boolean = true

        override fun describeContents() = 0

        /**
         * Writes a single int and no other data.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Presence marker; the creator restores an instance only when it is non-zero
            dest.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlwaysEnabled> = object : Parcelable.Creator<AlwaysEnabled> {
                // A zero int yields null instead of an instance, although writeToParcel always
                // writes 1.
                override fun createFromParcel(source: Parcel): AlwaysEnabled? =
                    if (source.readInt() != 0) AlwaysEnabled() else null

                override fun newArray(size: Int) = arrayOfNulls<AlwaysEnabled>(size)
            }
        }
    }

    /**
     * Defaults to a 6-digit code when no length is passed.
     */
    class PhoneCodeRequest(
        val trackId: String,
        val formattedPhone: String,
        override val denyResendUntil: Long,
        override val codeLength: Int = 6
    ) : CodeRequest(), CodeLimits {
        override fun describeContents() = 0

        /**
         * Write order is two strings, then a long, then an int, and the creator reads them back in
         * that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(trackId)
            dest.writeString(formattedPhone)
            dest.writeLong(denyResendUntil)
            dest.writeInt(codeLength)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhoneCodeRequest> = object : Parcelable.Creator<PhoneCodeRequest> {
                // The !! throws a NullPointerException if a null string was read in either
                // position.
                override fun createFromParcel(source: Parcel) = PhoneCodeRequest(
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readInt()
                )


                override fun newArray(size: Int) = arrayOfNulls<PhoneCodeRequest>(size)
            }
        }
    }

    /**
     * Defaults to a 4-digit code, and the calling-number template may be null.
     */
    class CallCodeRequest(
        override val denyResendUntil: Long,
        val callingNumberTemplate: String?,
        override val codeLength: Int = 4,
    ) : CodeRequest(), CodeLimits {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(denyResendUntil)
            dest.writeString(callingNumberTemplate)
            dest.writeInt(codeLength)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CallCodeRequest> = object : Parcelable.Creator<CallCodeRequest> {
                // The template is read without !! because it may be null. The length is always
                // read from the parcel, so the default of 4 applies only to objects built in code.
                override fun createFromParcel(source: Parcel) = CallCodeRequest(
                    source.readLong(),
                    source.readString(),
                    source.readInt(),
                )
                override fun newArray(size: Int) = arrayOfNulls<CallCodeRequest>(size)
            }
        }
    }

    /**
     * Defaults to false, and only AlwaysEnabled overrides it.
     */
    open val enabled: Boolean = false
}
