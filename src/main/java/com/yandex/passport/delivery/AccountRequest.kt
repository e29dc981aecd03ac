/*
 * What a turbo app asks to be authorized for, in the form the auth SDK screen and the account
 * service read: the account's uid, the app's client id and scopes, the app's identifier and the
 * screen's theme. It rides in a Bundle as one Parcelable under BUNDLE_KEY.
 */
package com.yandex.passport.delivery

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportTurboAppAuthProperties
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.Uid
import com.yandex.passport.internal.ui.util.PassportClassLoaders
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AccountRequest(
    val uid: Uid,
    val clientId: String,
    val scopes: List<String>,
    val turboAppIdentifier: String?,
    val theme: PassportTheme
) : PassportTurboAppAuthProperties, Parcelable {

    /** The environment of the account the request is for. */
    val environment: Environment
        get() = uid.environment

    fun toBundle(): Bundle = Bundle().apply { putParcelable(BUNDLE_KEY, this@AccountRequest) }

    companion object {
        const val BUNDLE_KEY = "turbo-app-account-request"

        /** The public properties have no members of their own: they are always an AccountRequest. */
        @JvmStatic
        fun from(properties: PassportTurboAppAuthProperties) = properties as AccountRequest

        @JvmStatic
        fun fromBundleOrNull(bundle: Bundle): AccountRequest? {
            bundle.classLoader = PassportClassLoaders.getClassLoader()
            return bundle.getParcelable(BUNDLE_KEY)
        }
    }
}
