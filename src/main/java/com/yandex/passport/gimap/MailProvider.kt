/*
 * A mail service whose mailbox can be added as an account, found by the provider name the backend
 * sends or by the domain of an address. OTHER stands for any other service.
 */
package com.yandex.passport.gimap

import java.io.Serializable

enum class MailProvider(private val domain: String?) : Serializable {
    GOOGLE("gmail.com"),
    OUTLOOK("outlook.com"),
    MAILRU("mail.ru"),
    RAMBLER("rambler.ru"),
    OTHER(null);

    object Lookup {
        /** By name ("rambler") or by the part of an address after its last '@'; null if none fits. */
        @JvmStatic
        fun find(value: String): MailProvider? = values().firstOrNull {
            it.name.equals(value, ignoreCase = true) ||
                (it.domain != null && it.domain.equals(value.substringAfterLast('@'), ignoreCase = true))
        }
    }
}
