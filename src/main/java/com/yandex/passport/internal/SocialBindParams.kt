/*
 * The internal form of PassportSocialBindProperties, carried to the social-bind screen. The public
 * properties have no members of their own, so they are always this class.
 */
package com.yandex.passport.internal

import android.os.Parcelable
import com.yandex.passport.api.PassportSocialBindProperties
import kotlinx.android.parcel.Parcelize

@Parcelize
class SocialBindParams : PassportSocialBindProperties, Parcelable {

    companion object {
        @JvmStatic
        fun fromProperties(properties: PassportSocialBindProperties) = properties as SocialBindParams
    }
}
