/*
 * Holds a device-code authorization answer, made of both codes, an optional verification URL, the
 * polling interval and the lifetime, and passes it inside a Bundle under BUNDLE_KEY.
 */
package com.yandex.passport.delivery

import android.os.Bundle
import android.os.Parcelable
import app.util.CommonUtils
import com.yandex.passport.api.PassportDeviceCode
import com.yandex.passport.internal.ui.util.PassportClassLoaders
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TokenResult internal constructor(
    private val deviceCode: String,
    private val userCode: String,
    private val verificationUrl: String?,
    private val interval: Int,
    private val expiresIn: Int
) : Parcelable, PassportDeviceCode {

    companion object {
        const val BUNDLE_KEY = "device-code"

        @JvmStatic
        fun fromBundle(bundle: Bundle): TokenResult {
            // The loader from PassportClassLoaders is set first so that getParcelable can find the
            // TokenResult class while unparceling; the !! below throws if the key is absent.
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            return bundle.getParcelable(BUNDLE_KEY)!!
        }
    }

    override fun getDeviceCode() = deviceCode

    override fun getUserCode() = userCode

    override fun getVerificationUrl() = verificationUrl

    override fun getInterval() = interval

    override fun getExpiresIn() = expiresIn

    fun toBundle(): Bundle {
        return CommonUtils.bundleWithParcelable(BUNDLE_KEY, this)
    }

    override fun toString() =
        "DeviceCode(deviceCode=$deviceCode, userCode=$userCode, verificationUrl=$verificationUrl, " +
            "interval=$interval, expiresIn=$expiresIn)"
}
