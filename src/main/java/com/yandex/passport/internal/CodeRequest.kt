/*
 * Holds an authorization code value together with its environment and lifetime, and carries it
 * between components as a Parcelable, optionally wrapped in a Bundle under a fixed key.
 * writeToParcel and CREATOR must keep the same field order: environment, value, expiresIn.
 * fromBundle sets the bundle's class loader before reading, so the nested Environment parcelable
 * can be resolved. A missing entry makes fromBundle throw.
 */
package com.yandex.passport.internal

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportCode
import com.yandex.passport.internal.ui.util.PassportClassLoaders

data class CodeRequest(
    override val environment: Environment,
    override val value: String,
    override val expiresIn: Int
) : PassportCode, Parcelable {
    override fun toString() = "Code(environment=$environment, value=$value, expiresIn=$expiresIn)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel, or fields would be
        // read into the wrong properties.
        parcel.writeParcelable(environment, flags)
        parcel.writeString(value)
        parcel.writeInt(expiresIn)
    }

    override fun describeContents(): Int = 0

    /**
     * Stores into the given bundle and returns it, so callers can add the code to an existing
     * bundle; toBundle passes a fresh one.
     */
    fun writeToBundle(bundle: Bundle = Bundle()): Bundle = bundle.apply {
        putParcelable(BUNDLE_KEY, this@CodeRequest)
    }

    fun toBundle(): Bundle = writeToBundle(Bundle())

    companion object {
        const val BUNDLE_KEY = "passport-code"

        const val DEFAULT_EXPIRES_IN = 10 * 60

        @JvmField
        val CREATOR = object :
            Parcelable.Creator<CodeRequest> {
            override fun newArray(size: Int): Array<CodeRequest?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): CodeRequest =
                CodeRequest(
                    environment = parcel.readParcelable(CodeRequest::class.java.classLoader)!!,
                    value = parcel.readString()!!,
                    expiresIn = parcel.readInt()
                )
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): CodeRequest {
            // Must run before getParcelable so unparcelling can find this library's classes.
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            return bundle.getParcelable(BUNDLE_KEY)
                ?: throw IllegalArgumentException("No ${CodeRequest::class.java.simpleName}() in the bundle under key '$BUNDLE_KEY'")
        }

        @JvmStatic
        fun from(passportCode: PassportCode): CodeRequest =
            CodeRequest(
                environment = Environment.from(passportCode.environment),
                value = passportCode.value,
                expiresIn = passportCode.expiresIn
            )
    }
}
