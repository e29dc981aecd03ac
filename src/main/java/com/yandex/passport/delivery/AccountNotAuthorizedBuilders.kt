package com.yandex.passport.delivery

import com.yandex.passport.api.PassportAccountNotAuthorizedProperties
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportUid
import com.yandex.passport.internal.LoginProperties
import com.yandex.passport.internal.Uid

/** The properties of the screen that asks the user to log in to an account again. */
object AccountNotAuthorizedBuilders {

    data class AccountNotAuthorizedProperties(
        private val uid: Uid,
        private val theme: PassportTheme,
        private val loginProperties: LoginProperties,
        private val message: String?
    ) : PassportAccountNotAuthorizedProperties {

        override fun getUid() = uid

        override fun getTheme() = theme

        override fun getLoginProperties() = loginProperties

        override fun getMessage() = message
    }

    /** The uid and the login properties must be set; the theme defaults to LIGHT. */
    class AccountNotAuthorizedBuilder : PassportAccountNotAuthorizedProperties.Builder {
        private var uid: Uid? = null
        private var theme = PassportTheme.LIGHT
        private var loginProperties: LoginProperties? = null
        private var message: String? = null

        override fun setUid(uid: PassportUid) = apply { this.uid = Uid.from(uid) }

        override fun setLoginProperties(properties: PassportLoginProperties) =
            apply { loginProperties = LoginProperties.fromLoginProperties(properties) }

        override fun setMessage(message: String?) = apply { this.message = message }

        override fun setTheme(theme: PassportTheme) = apply { this.theme = theme }

        override fun build() = AccountNotAuthorizedProperties(
            checkNotNull(uid) { "You must set uid" },
            theme,
            checkNotNull(loginProperties) { "You must set login properties" },
            message
        )
    }
}
