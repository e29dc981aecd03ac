/*
 * The properties of the screen that asks the user to log in to an account again, in the form its
 * intent carries: the uid, theme, login properties and message of a
 * PassportAccountNotAuthorizedProperties, moved through a Bundle as one Parcelable under BUNDLE_KEY.
 */
package com.yandex.passport.internal.delivery

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.PassportAccountNotAuthorizedProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.Uid
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Builders(
    val uid: Uid,
    val theme: PassportTheme,
    val loginProperties: LoginProperties,
    val message: String?
) : Parcelable {

    fun toBundle(): Bundle = Bundle().apply { putParcelable(BUNDLE_KEY, this@Builders) }

    companion object {
        const val BUNDLE_KEY = "account-not-authorized-properties"

        @JvmStatic
        fun from(properties: PassportAccountNotAuthorizedProperties) = Builders(
            Uid.from(properties.uid),
            properties.theme,
            LoginProperties.fromLoginProperties(properties.loginProperties),
            properties.message
        )
    }
}
