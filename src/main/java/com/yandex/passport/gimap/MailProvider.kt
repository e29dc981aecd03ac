/*
 * A mail service whose mailbox can be added as an account, found by the provider name the backend
 * sends or by the domain of an address. OTHER stands for any other service.
 */
package com.yandex.passport.gimap

import com.yandex.passport.api.PassportSocialConfiguration
import java.io.Serializable

enum class MailProvider(
    private val domain: String?,
    /** The login RouterActivity restarts with when the mail step names this service. */
    val socialConfiguration: PassportSocialConfiguration
) : Serializable {
    GOOGLE("gmail.com", PassportSocialConfiguration.MAILISH_GOOGLE),
    OUTLOOK("outlook.com", PassportSocialConfiguration.MAILISH_OUTLOOK),
    MAILRU("mail.ru", PassportSocialConfiguration.MAILISH_MAILRU),
    RAMBLER("rambler.ru", PassportSocialConfiguration.MAILISH_RAMBLER),
    OTHER(null, PassportSocialConfiguration.MAILISH_OTHER);

    object Lookup {
        /** By name ("rambler") or by the part of an address after its last '@'; null if none fits. */
        @JvmStatic
        fun find(value: String): MailProvider? = values().firstOrNull {
            it.name.equals(value, ignoreCase = true) ||
                (it.domain != null && it.domain.equals(value.substringAfterLast('@'), ignoreCase = true))
        }
    }
}
