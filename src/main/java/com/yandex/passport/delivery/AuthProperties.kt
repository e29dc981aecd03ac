/*
 * Carries the theme, environment and skip-button flag for authorization by QR code, and moves them
 * through a Bundle as one Parcelable under BUNDLE_KEY. Instances come from the Builder, which
 * starts at LIGHT, PRODUCTION and a shown skip button, or from fromProperties, which copies any
 * other PassportAuthByQrProperties. Both paths turn the public PassportEnvironment into the
 * internal Environment through Environment.from. toBundle and fromBundle use the same key, so a
 * bundle made by one can be read by the other.
 */
package com.yandex.passport.delivery

import android.os.Bundle
import android.os.Parcelable
import app.util.CommonUtils
import com.yandex.passport.api.PassportAuthByQrProperties
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.Environment
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AuthProperties internal constructor(
    private val theme: PassportTheme,
    private val environment: Environment,
    private val showSkipButton: Boolean
) : PassportAuthByQrProperties, Parcelable {

    fun toBundle(): Bundle {
        return CommonUtils.bundleWithParcelable(BUNDLE_KEY, this)
    }

    companion object {
        const val BUNDLE_KEY = "auth_by_qr_properties"

        @JvmStatic
        fun fromProperties(passportProperties: PassportAuthByQrProperties): AuthProperties {
            return AuthProperties(
                passportProperties.theme,
                Environment.from(passportProperties.environment),
                passportProperties.isShowSkipButton
            )
        }

        fun fromBundle(bundle: Bundle): AuthProperties {
            // The !! throws if the bundle holds no value under BUNDLE_KEY.
            bundle.classLoader = AuthProperties::class.java.classLoader
            return bundle.getParcelable(BUNDLE_KEY)!!
        }
    }

    override fun getTheme() = theme

    override fun getEnvironment() = environment

    override fun isShowSkipButton() = showSkipButton

    override fun toString() =
        "AuthByQrProperties(theme=$theme, environment=$environment, showSkipButton=$showSkipButton)"

    class Builder internal constructor() : PassportAuthByQrProperties.Builder {

        private var theme = PassportTheme.LIGHT
        private var environment = Environment.PRODUCTION
        private var showSkipButton = true

        override fun setTheme(theme: PassportTheme) = apply {
            this.theme = theme
        }

        override fun setEnvironment(environment: PassportEnvironment) = apply {
            this.environment = Environment.from(environment)
        }

        override fun setShowSkipButton(show: Boolean) = apply {
            this.showSkipButton = show
        }

        override fun build(): AuthProperties =
            AuthProperties(theme, environment, showSkipButton)
    }
}
