/*
 * The internal form of PassportSocialBindProperties, carried to the social-bind screen: the stored
 * account to bind to, the mail service to bind and the screens' theme. The public properties have
 * no members of their own, so they are always this class.
 */
package com.yandex.passport.internal

import android.os.Parcelable
import com.yandex.passport.api.PassportSocialBindProperties
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.PassportTheme
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SocialBindParams(
    val uid: Uid,
    val socialConfiguration: PassportSocialConfiguration,
    val theme: PassportTheme = PassportTheme.LIGHT
) : PassportSocialBindProperties, Parcelable {

    companion object {
        @JvmStatic
        fun fromProperties(properties: PassportSocialBindProperties) = properties as SocialBindParams
    }
}
