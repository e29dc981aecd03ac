package com.yandex.passport.internal

import com.yandex.passport.api.PassportCredentials

/**
 * The OAuth client credentials the app gave for one environment. They are kept as given (the
 * library neither decrypts nor checks them) and sent as they are; the client id is the id as
 * given.
 */
data class AuthOptions(
    override val encryptedId: String,
    override val encryptedSecret: String
) : ClientCredentials, PassportCredentials {

    val clientId: String
        get() = encryptedId

    object Credentials {
        @JvmStatic
        fun of(encryptedId: String, encryptedSecret: String): PassportCredentials =
            AuthOptions(encryptedId, encryptedSecret)
    }

    companion object {
        @JvmStatic
        fun from(credentials: PassportCredentials) =
            AuthOptions(credentials.encryptedId, credentials.encryptedSecret)
    }
}
