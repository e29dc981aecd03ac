/*
 * Holds an encrypted client id and secret behind an interface, with factories that build
 * ClientCredentialsImpl from the two strings or by copying them out of a PassportCredentials.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.PassportCredentials

interface ClientCredentials {

    val encryptedId: String
    val encryptedSecret: String

    companion object {

        fun create(encryptedId: String, encryptedSecret: String): ClientCredentials =
                AuthOptions(
                    encryptedId,
                    encryptedSecret
                )

        fun create(passportCredentials: PassportCredentials): ClientCredentials =
                passportCredentials.run {
                    create(
                        encryptedId,
                        encryptedSecret
                    )
                }
    }


}
