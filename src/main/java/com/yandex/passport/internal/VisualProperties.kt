package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportVisualProperties

/** The login screens' visual flags; see [PassportVisualProperties]. */
data class VisualProperties(
    private val backButtonHidden: Boolean,
    private val skipButtonShown: Boolean,
    private val hintLoginOnly: Boolean,
    private val preferPhonishAuth: Boolean,
    private val deleteAccountMessage: String?,
    private val socialAuthorizationEnabled: Boolean = false,
    private val authMessage: String? = null,
    private val choosingAnotherAccountOnReloginButtonHidden: Boolean = false
) : PassportVisualProperties, Parcelable {

    /** The hint the identifier screen puts on its input; see IdentifierHintVariant. */
    enum class IdentifierHintVariant { LOGIN_OR_PHONE, LOGIN, PHONE }

    override fun isBackButtonHidden() = backButtonHidden

    override fun isSkipButtonShown() = skipButtonShown

    override fun isHintLoginOnly() = hintLoginOnly

    override fun isPreferPhonishAuth() = preferPhonishAuth

    override fun getDeleteAccountMessage() = deleteAccountMessage

    /** The login screens offer social sign-in, so social accounts are listed (AccountsListViewModel). */
    fun isSocialAuthorizationEnabled() = socialAuthorizationEnabled

    /** A login-only hint when the properties ask for one (hintLoginOnly), login or phone otherwise. */
    fun getIdentifierHintVariant() =
        if (hintLoginOnly) IdentifierHintVariant.LOGIN else IdentifierHintVariant.LOGIN_OR_PHONE

    /** The message the identifier screen shows above its input; null hides it. */
    fun getAuthMessage() = authMessage

    /** The message the name screen shows above its form; the app's properties give none, so it shows its own. */
    fun getUsernameMessage(): String? = null

    /** The password screen hides its "choose another account" item when this is true. */
    fun isChoosingAnotherAccountOnReloginButtonHidden() = choosingAnotherAccountOnReloginButtonHidden

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (backButtonHidden) 1 else 0)
        parcel.writeInt(if (skipButtonShown) 1 else 0)
        parcel.writeInt(if (hintLoginOnly) 1 else 0)
        parcel.writeInt(if (preferPhonishAuth) 1 else 0)
        parcel.writeString(deleteAccountMessage)
        parcel.writeInt(if (socialAuthorizationEnabled) 1 else 0)
        parcel.writeString(authMessage)
        parcel.writeInt(if (choosingAnotherAccountOnReloginButtonHidden) 1 else 0)
    }

    class Builder {
        private var backButtonHidden = false
        private var skipButtonShown = false
        private var hintLoginOnly = false
        private var preferPhonishAuth = false
        private var deleteAccountMessage: String? = null
        private var socialAuthorizationEnabled = false
        private var authMessage: String? = null
        private var choosingAnotherAccountOnReloginButtonHidden = false

        constructor()

        /** Starts from a copy of the properties (LoginPropertiesHelper turns one flag off). */
        constructor(source: VisualProperties) {
            backButtonHidden = source.backButtonHidden
            skipButtonShown = source.skipButtonShown
            hintLoginOnly = source.hintLoginOnly
            preferPhonishAuth = source.preferPhonishAuth
            deleteAccountMessage = source.deleteAccountMessage
            socialAuthorizationEnabled = source.socialAuthorizationEnabled
            authMessage = source.authMessage
            choosingAnotherAccountOnReloginButtonHidden = source.choosingAnotherAccountOnReloginButtonHidden
        }

        fun hideBackButton() = apply { backButtonHidden = true }

        fun showSkipButton() = apply { skipButtonShown = true }

        fun setHintLoginOnly() = apply { hintLoginOnly = true }

        fun setPreferPhonishAuth(preferPhonishAuth: Boolean) = apply { this.preferPhonishAuth = preferPhonishAuth }

        fun build() = VisualProperties(
            backButtonHidden, skipButtonShown, hintLoginOnly, preferPhonishAuth, deleteAccountMessage,
            socialAuthorizationEnabled, authMessage, choosingAnotherAccountOnReloginButtonHidden
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisualProperties> {
            override fun createFromParcel(source: Parcel) = VisualProperties(
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<VisualProperties>(size)
        }

        @JvmStatic
        fun from(properties: PassportVisualProperties) = VisualProperties(
            properties.isBackButtonHidden,
            properties.isSkipButtonShown,
            properties.isHintLoginOnly,
            properties.isPreferPhonishAuth,
            properties.deleteAccountMessage
        )
    }
}
